/*
 * One user-action record stored as a database row through ActiveAndroid's @Column mapping, with
 * every value held as a string. Each column name equals its field name, so the table columns and
 * the field names line up one to one.
 */
package cn.minovio.hll.entity;

import com.activeandroid.annotation.Column;

/**
 * 用户行为记录：先存在本地数据库，攒够一定条数后以 JSON 上传（上传的键名即下面的属性名）。
 */
public class BehaviorRecordModel extends DBModel {
    /**
     * 用户ID，未登录时为空字符串
     */
    @Column(name = "userId")
    private String userId;
    /**
     * 行为名称
     */
    @Column(name = "title")
    private String title;
    /**
     * 行为所在的页面或层级
     */
    @Column(name = "level")
    private String level;
    /**
     * 记录时间（毫秒）
     */
    @Column(name = "addTime")
    private String addTime;
    /**
     * 备注
     */
    @Column(name = "mark")
    private String mark;
    /**
     * 数据参数（data_id、data_type 的 JSON）
     */
    @Column(name = "param")
    private String param;
    /**
     * recordId is stored as text under its own name, like the other columns.
     */
    @Column(name = "recordId")
    private String recordId;
    /**
     * 客户端系统
     */
    @Column(name = "minovio_client_system")
    private String minovio_client_system;
    /**
     * 客户端版本号
     */
    @Column(name = "minovio_version")
    private String minovio_version;

    /**
     * ActiveAndroid needs a public no-argument constructor to build rows it loads from the table.
     */
    public BehaviorRecordModel() {
        super();
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getAddTime() {
        return addTime;
    }

    /**
     * The time is kept as text, so comparing values as strings orders "999" after "1000".
     */
    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getMinovio_client_system() {
        return minovio_client_system;
    }

    public void setMinovio_client_system(String minovio_client_system) {
        this.minovio_client_system = minovio_client_system;
    }

    public String getMinovio_version() {
        return minovio_version;
    }

    public void setMinovio_version(String minovio_version) {
        this.minovio_version = minovio_version;
    }
}
