package cn.minovio.hll.entity;

import cn.minovio.hll.activity.web.params.ShareWebModel;

/**
 * 交给 ShareUtil 的分享对象。type 决定读取哪一项：
 * topic/goods/auction/works 读 product，user 读 user，column 读 columnInfoEntity，
 * H5 读 shareWebModel，appInfo/invate/QRCode 读 appInfo。
 */
public class ShareEntity {

    /**
     * 分享内容的种类
     */
    public enum Type {
        topic,      // 帖子
        goods,      // 商品
        auction,    // 拍品
        works,      // 作品
        user,       // 用户主页
        column,     // 专栏
        H5,         // 网页
        appInfo,    // 应用
        invate,     // 邀请好友
        QRCode      // 二维码
    }

    public Type type;
    public Product product;
    public User user;
    public AppInfo appInfo;
    public SpecialColumnDetail.ColumnInfoEntity columnInfoEntity;
    public ShareWebModel shareWebModel;
}
