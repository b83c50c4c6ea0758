/*
 * Holds one user's profile both as an ActiveAndroid table row and as a Parcelable that Android
 * components can pass to each other. Only fields marked with @Column are stored in the table; the
 * rest live in memory and, for most of them, in the parcel. The static helpers treat the first row
 * of the table as the current user: getUser reads it, saveUser swaps it for a new User while
 * keeping its auth token, and the update helpers change single columns in place. writeToParcel and
 * the Parcel constructor must move the same fields in the same order for a parceled copy to come
 * back intact.
 */
package cn.minovio.hll.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.activeandroid.annotation.Column;
import com.activeandroid.query.Select;
import com.activeandroid.query.Update;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：用户信息
 */
public class User extends DBModel implements Parcelable {
    /**
     * Tag lists with no column, so they are not stored in the table. They start empty so callers
     * can iterate them without a null check, and their setters ignore null to keep it that way.
     */
    public List<Tags> user_identity_list = new ArrayList<>();
    public List<Tags> user_interest_list = new ArrayList<>();
    /**
     * 用户ID
     */
    @Column(name = "user_id", onUniqueConflict = Column.ConflictAction.REPLACE, unique = true)
    public String user_id;
    /**
     * 授权码
     */
    @Column(name = "auth_token")
    public String auth_token;

    /**
     * Stored column with no other use in this class besides its getter, setter, toString and
     * parcel entries.
     */
    @Column(name = "bind_to_uid")
    public String bind_to_uid;
    /**
     * 环信ID
     */
    @Column(name = "im_id")
    public String im_id;
    /**
     * 漏漏号 prefix + id
     */
    @Column(name = "hulu_num")
    public String hulu_num;
    /**
     * 昵称
     */
    @Column(name = "nickname")
    public String nickname;

    /**
     * 1 男 2 女 3 其它
     */
    @Column(name = "sex")
    public int sex;
    /**
     * 城市ID
     */
    @Column(name = "city")
    public String city;
    /**
     * 省ID
     */
    @Column(name = "province")
    public String province;
    /**
     * 简介
     */
    @Column(name = "brief")
    public String brief;
    /**
     * 头像
     */
    @Column(name = "face")
    public String face;

    public int pms_num;
    public int aide_num;
    public int honesty_num;
    public int prestige_num;
    /**
     * 点赞数
     */
    public int hit_num;
    /**
     * 新增粉丝数
     */
    public int new_fans_num;
    /**
     * 用户资金
     */
    @Column(name = "cash")
    public double cash;

    /**
     * Amounts, times and flags here are kept as strings, unlike the int counters, so they must be
     * parsed before any arithmetic or comparison.
     */
    public String frozen_cash;
    public String add_time;
    public String content_display;
    public String talk_status;

    /**
     * Also strings and not stored; both travel in the parcel.
     */
    public String order_num;
    public String subscribe;
    /**
     * 是否有过交易密码
     */
    @Column(name = "is_pay_password")
    public int is_pay_password;

    /**
     * Status and type codes are plain ints with no constants in this class; they are parceled but
     * not stored.
     */
    public int user_certificate_status;
    public int rohs_type;
    /**
     * 作为买家的订单数
     */
    public int buyer_order_num;
    /**
     * 作为卖家的订单数
     */
    public int seller_order_num;

    /**
     * Per-kind item counts, parceled as ints but not stored in the table.
     */
    public int share_num;
    public int product_num;
    public int auction_num;
    public int nosale_num;
    /**
     * Follower and like totals are strings here, unlike the int counters above.
     */
    public String fans_num;
    public String follow_num;
    public String user_like_all_num;
    /**
     * Values for is_follow, matching its 0/1 comment.
     */
    public static final int FOLLOW_FALSE = 0;
    public static final int FOLLOW_TRUE = 1;
    /**
     * 0 否 1 是
     */
    public int is_follow;

    /**
     * 是否认证 0:未认证 1:个人身份认证等
     */
    @Column(name = "certification")
    public String certification;

    /**
     * Stored column, carried in the parcel like the other strings.
     */
    @Column(name = "reply_nickname")
    public String reply_nickname;
    /**
     * 我的职业
     */
    @Column(name = "user_identity")
    public String user_identity;
    /**
     * 我的兴趣
     */
    @Column(name = "user_interest")
    public String user_interest;
    /**
     * 手机号码
     */
    @Column(name = "mobile")
    public String mobile;

    /**
     * Stored column that updateLongBg writes straight into the table without touching the
     * in-memory object.
     */
    @Column(name = "longbackground")
    public String longbackground;
    /**
     * 背景图片
     */
    @Column(name = "background_url")
    public String background_url;

    /**
     * Show, draft and failure counts are not stored; they exist only in memory and in the parcel.
     */
    public int product_show_num;
    public int product_draft_num;
    public int share_show_num;
    public int share_draft_num;
    public int auction_show_num;
    public int auction_failure_num;
    public int is_hululier;//是否是特达人 0，不是 1：是 2：是很红的大V
    /**
     * Values for is_pay_password, the stored flag above.
     */
    public static final int PAY_PASSWORD_FALSE = 0;
    public static final int PAY_PASSWORD_TRUE = 1;
    /**
     * Private with a getter and setter; not stored in the table, and the last field written to the
     * parcel.
     */
    private String works_count;
    /**
     * Boxed so it can be null when never set. It is neither stored in the table nor written to the
     * parcel, so a parceled copy always comes back with null here.
     */
    private Integer has_password; // 0:未设置密码  1:已设置密码

    public Integer getHas_password() {
        return has_password;
    }

    public void setHas_password(Integer has_password) {
        this.has_password = has_password;
    }
    public int is_follow_close;//是否不关注我 0:未关闭不关注我 1:关闭不关注我
    public int auction_deal_num;//拍卖成交量
    /**
     * Primitive boolean that goes through the parcel as a single byte.
     */
    public boolean mutual;//mutual=true互相关注 =false：单向关注
    public String bkname;//备注关注
    /**
     * Credit score and level fields, together with the previous and next level bounds; none of
     * them are stored, but all are parceled.
     */
    public int credit_num;
    public String credit_lv;
    public String prev_credit_lv;//上一个等级
    public int prev_credit_num;//上一个等级分数
    public String next_credit_lv;//下一个等级
    public int next_credit_num;//下一个等级分数
    /**
     * 用户dodo赏币
     */
    @Column(name = "coin_num")
    public String coin_num;
    /**
     * 用户过期dodo赏币
     */
    @Column(name = "expired_coin_num")
    public String expired_coin_num;
    /**
     * 总计给过的dodo赏数量
     */
    public String devote_coin_num;

    /**
     * Not stored. These fields are parceled after devote_coin_num but left out of toString.
     */
    public String tag;//职业
    public String faculty;//院系
    public String grade;//年级

    /**
     * Public no-argument constructor, used both when a User is built by hand and by ActiveAndroid
     * when it loads rows.
     */
    public User() {

    }

    public int getNosale_num() {
        return nosale_num;
    }

    public void setNosale_num(int nosale_num) {
        this.nosale_num = nosale_num;
    }

    public String getWorks_count() {
        return works_count;
    }

    public void setWorks_count(String works_count) {
        this.works_count = works_count;
    }

    /**
     * Returns the first User row in the table, or null when the table is empty; saveUser,
     * updateCash and deleteUser all start from it.
     */
    public static User getUser() {
        return new Select().from(User.class).executeSingle();
    }

    /**
     * Replaces the stored user with u. When the stored row has the same non-empty user_id and u
     * has no token, the stored token is copied into u first. For example, stored id "42" with
     * token "abc" and an incoming id "42" with an empty token saves u with "abc". If the ids
     * differ, u keeps whatever token it has. Only the single row found by getUser is deleted
     * before u is inserted.
     */
    public static void saveUser(User u) {
        User user = getUser();
        if (user != null) {
            // The stored id is checked for emptiness first, so a stored row without an id never
            // counts as a match.
            if (!TextUtils.isEmpty(user.getUser_id()) && user.getUser_id().equals(u.getUser_id())) {
                // A non-empty incoming token always wins; the stored one fills the gap only when
                // u's token is null or empty.
                if (TextUtils.isEmpty(u.getAuth_token())) {
                    u.setAuth_token(user.getAuth_token());
                }
            }
            // The delete happens whether or not the ids matched, so a different previous user is
            // dropped as well.
            user.delete();
        }
        // Inserting u here also replaces any row that already holds the same user_id, because of
        // the unique column's conflict rule.
        u.save();
    }

    /**
     * Writes headUrl into the face column of the row whose user_id equals u's id. u itself is not
     * changed, so a caller holding u must also set face to see the new value. If no row matches,
     * nothing is written.
     */
    public static void updateHead(User u, String headUrl) {
        new Update(User.class).set("face=?", headUrl).where("user_id=?", u.getUser_id()).execute();
    }

    /**
     * Same pattern as updateHead, but for the longbackground column.
     */
    public static void updateLongBg(User u, String longbgUrl) {
        new Update(User.class).set("longbackground=?", longbgUrl).where("user_id=?", u.getUser_id()).execute();
    }

    /**
     * Loads the current user, sets cash on that loaded copy and saves the row back; it does
     * nothing when no user is stored.
     */
    public static void updateCash(double v) {
        User user = getUser();
        if (user != null) {
            user.setCash(v);
            user.save();
        }
    }

    /**
     * Removes the current user's row if one exists; with an empty table it does nothing.
     */
    public static void deleteUser() {
        User user = getUser();
        if (user != null) {
            user.delete();
        }
    }

    public String getNickname() {
        return nickname;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getFaculty() {
        return faculty;
    }

    public void setFaculty(String faculty) {
        this.faculty = faculty;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getAuth_token() {
        return auth_token;
    }

    public void setAuth_token(String auth_token) {
        this.auth_token = auth_token;
    }

    public String getBind_to_uid() {
        return bind_to_uid;
    }

    public void setBind_to_uid(String bind_to_uid) {
        this.bind_to_uid = bind_to_uid;
    }

    public String getIm_id() {
        return im_id;
    }

    public void setIm_id(String im_id) {
        this.im_id = im_id;
    }

    public String getHulu_num() {
        return hulu_num;
    }

    public void setHulu_num(String hulu_num) {
        this.hulu_num = hulu_num;
    }

    public String getDevote_coin_num() {
        return devote_coin_num;
    }

    public void setDevote_coin_num(String devote_coin_num) {
        this.devote_coin_num = devote_coin_num;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public int getPms_num() {
        return pms_num;
    }

    public void setPms_num(int pms_num) {
        this.pms_num = pms_num;
    }

    public String getBackground_url() {
        return background_url;
    }

    public void setBackground_url(String background_url) {
        this.background_url = background_url;
    }

    public int getAide_num() {
        return aide_num;
    }

    public int getIs_follow_close() {
        return is_follow_close;
    }

    public void setIs_follow_close(int is_follow_close) {
        this.is_follow_close = is_follow_close;
    }

    public void setAide_num(int aide_num) {
        this.aide_num = aide_num;
    }

    public int getHonesty_num() {
        return honesty_num;
    }

    public void setHonesty_num(int honesty_num) {
        this.honesty_num = honesty_num;
    }

    public int getPrestige_num() {
        return prestige_num;
    }

    public void setPrestige_num(int prestige_num) {
        this.prestige_num = prestige_num;
    }

    public int getHit_num() {
        return hit_num;
    }

    public void setHit_num(int hit_num) {
        this.hit_num = hit_num;
    }

    public int getNew_fans_num() {
        return new_fans_num;
    }

    public void setNew_fans_num(int new_fans_num) {
        this.new_fans_num = new_fans_num;
    }

    public double getCash() {
        return cash;
    }

    public void setCash(double cash) {
        this.cash = cash;
    }

    public String getFrozen_cash() {
        return frozen_cash;
    }

    public void setFrozen_cash(String frozen_cash) {
        this.frozen_cash = frozen_cash;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getContent_display() {
        return content_display;
    }

    public void setContent_display(String content_display) {
        this.content_display = content_display;
    }

    public String getTalk_status() {
        return talk_status;
    }

    public void setTalk_status(String talk_status) {
        this.talk_status = talk_status;
    }

    public String getOrder_num() {
        return order_num;
    }

    public void setOrder_num(String order_num) {
        this.order_num = order_num;
    }

    public String getSubscribe() {
        return subscribe;
    }

    public void setSubscribe(String subscribe) {
        this.subscribe = subscribe;
    }


    public int getIs_pay_password() {
        return is_pay_password;
    }

    public void setIs_pay_password(int is_pay_password) {
        this.is_pay_password = is_pay_password;
    }

    public int getRohs_type() {
        return rohs_type;
    }

    public void setRohs_type(int rohs_type) {
        this.rohs_type = rohs_type;
    }

    public int getUser_certificate_status() {
        return user_certificate_status;
    }

    public void setUser_certificate_status(int user_certificate_status) {
        this.user_certificate_status = user_certificate_status;
    }

    public int getBuyer_order_num() {
        return buyer_order_num;
    }

    public void setBuyer_order_num(int buyer_order_num) {
        this.buyer_order_num = buyer_order_num;
    }

    public int getSeller_order_num() {
        return seller_order_num;
    }

    public void setSeller_order_num(int seller_order_num) {
        this.seller_order_num = seller_order_num;
    }

    public int getShare_num() {
        return share_num;
    }

    public void setShare_num(int share_num) {
        this.share_num = share_num;
    }

    public int getProduct_num() {
        return product_num;
    }

    public void setProduct_num(int product_num) {
        this.product_num = product_num;
    }

    public int getAuction_num() {
        return auction_num;
    }

    public void setAuction_num(int auction_num) {
        this.auction_num = auction_num;
    }

    public String getFans_num() {
        return fans_num;
    }

    public void setFans_num(String fans_num) {
        this.fans_num = fans_num;
    }

    public String getFollow_num() {
        return follow_num;
    }

    public void setFollow_num(String follow_num) {
        this.follow_num = follow_num;
    }

    public String getUser_like_all_num() {
        return user_like_all_num;
    }

    public void setUser_like_all_num(String user_like_all_num) {
        this.user_like_all_num = user_like_all_num;
    }

    public int getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }

    public String getCertification() {
        return certification;
    }

    public void setCertification(String certification) {
        this.certification = certification;
    }

    public String getReply_nickname() {
        return reply_nickname;
    }

    public void setReply_nickname(String reply_nickname) {
        this.reply_nickname = reply_nickname;
    }

    public String getUser_identity() {
        return user_identity;
    }

    public void setUser_identity(String user_identity) {
        this.user_identity = user_identity;
    }

    public String getUser_interest() {
        return user_interest;
    }

    public void setUser_interest(String user_interest) {
        this.user_interest = user_interest;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getLongbackground() {
        return longbackground;
    }

    public void setLongbackground(String longbackground) {
        this.longbackground = longbackground;
    }

    public int getProduct_show_num() {
        return product_show_num;
    }

    public void setProduct_show_num(int product_show_num) {
        this.product_show_num = product_show_num;
    }

    public int getProduct_draft_num() {
        return product_draft_num;
    }

    public void setProduct_draft_num(int product_draft_num) {
        this.product_draft_num = product_draft_num;
    }

    public int getShare_show_num() {
        return share_show_num;
    }

    public void setShare_show_num(int share_show_num) {
        this.share_show_num = share_show_num;
    }

    public int getShare_draft_num() {
        return share_draft_num;
    }

    public void setShare_draft_num(int share_draft_num) {
        this.share_draft_num = share_draft_num;
    }

    public int getAuction_show_num() {
        return auction_show_num;
    }

    public void setAuction_show_num(int auction_show_num) {
        this.auction_show_num = auction_show_num;
    }

    public int getAuction_failure_num() {
        return auction_failure_num;
    }

    public void setAuction_failure_num(int auction_failure_num) {
        this.auction_failure_num = auction_failure_num;
    }

    public int getIs_hululier() {
        return is_hululier;
    }

    public void setIs_hululier(int is_hululier) {
        this.is_hululier = is_hululier;
    }

    /**
     * Returns the field itself, so changes made through the returned list show up in this User.
     */
    public List<Tags> getUser_identity_list() {
        return user_identity_list;
    }

    /**
     * A null argument is ignored, so the field keeps its previous list, which starts out empty.
     */
    public void setUser_identity_list(List<Tags> user_identity_list) {
        if (user_identity_list != null) {
            this.user_identity_list = user_identity_list;
        }
    }

    public List<Tags> getUser_interest_list() {
        return user_interest_list;
    }

    /**
     * Same null guard as setUser_identity_list.
     */
    public void setUser_interest_list(List<Tags> user_interest_list) {
        if (user_interest_list != null) {
            this.user_interest_list = user_interest_list;
        }
    }

    public String getCoin_num() {
        return coin_num;
    }

    public void setCoin_num(String coin_num) {
        this.coin_num = coin_num;
    }

    public String getExpired_coin_num() {
        return expired_coin_num;
    }

    public void setExpired_coin_num(String expired_coin_num) {
        this.expired_coin_num = expired_coin_num;
    }

    public int getAuction_deal_num() {
        return auction_deal_num;
    }

    public void setAuction_deal_num(int auction_deal_num) {
        this.auction_deal_num = auction_deal_num;
    }

    public boolean getMutual() {
        return mutual;
    }

    public void setMutual(boolean mutual) {
        this.mutual = mutual;
    }

    public String getBkname() {
        return bkname;
    }

    public void setBkname(String bkname) {
        this.bkname = bkname;
    }

    public int getNext_credit_num() {
        return next_credit_num;
    }

    public void setNext_credit_num(int next_credit_num) {
        this.next_credit_num = next_credit_num;
    }

    public String getNext_credit_lv() {
        return next_credit_lv;
    }

    public void setNext_credit_lv(String next_credit_lv) {
        this.next_credit_lv = next_credit_lv;
    }

    public int getPrev_credit_num() {
        return prev_credit_num;
    }

    public void setPrev_credit_num(int prev_credit_num) {
        this.prev_credit_num = prev_credit_num;
    }

    public String getPrev_credit_lv() {
        return prev_credit_lv;
    }

    public void setPrev_credit_lv(String prev_credit_lv) {
        this.prev_credit_lv = prev_credit_lv;
    }

    public String getCredit_lv() {
        return credit_lv;
    }

    public void setCredit_lv(String credit_lv) {
        this.credit_lv = credit_lv;
    }

    public int getCredit_num() {
        return credit_num;
    }

    public void setCredit_num(int credit_num) {
        this.credit_num = credit_num;
    }

    /**
     * Joins the fields as name=value, with string values in single quotes; a null string prints as
     * null.
     */
    @Override
    public String toString() {
        return "User{" +
                "user_id='" + user_id + '\'' +
                ", auth_token='" + auth_token + '\'' +
                ", bind_to_uid='" + bind_to_uid + '\'' +
                ", im_id='" + im_id + '\'' +
                ", hulu_num='" + hulu_num + '\'' +
                ", nickname='" + nickname + '\'' +
                ", sex=" + sex +
                ", city='" + city + '\'' +
                ", province='" + province + '\'' +
                ", brief='" + brief + '\'' +
                ", face='" + face + '\'' +
                ", pms_num=" + pms_num +
                ", aide_num=" + aide_num +
                ", honesty_num=" + honesty_num +
                ", prestige_num=" + prestige_num +
                ", hit_num=" + hit_num +
                ", new_fans_num=" + new_fans_num +
                ", cash=" + cash +
                ", frozen_cash='" + frozen_cash + '\'' +
                ", add_time='" + add_time + '\'' +
                ", content_display='" + content_display + '\'' +
                ", talk_status='" + talk_status + '\'' +
                ", order_num='" + order_num + '\'' +
                ", subscribe='" + subscribe + '\'' +
                ", is_pay_password=" + is_pay_password +
                ", user_certificate_status=" + user_certificate_status +
                ", rohs_type=" + rohs_type +
                ", buyer_order_num=" + buyer_order_num +
                ", seller_order_num=" + seller_order_num +
                ", share_num=" + share_num +
                ", product_num=" + product_num +
                ", auction_num=" + auction_num +
                ", nosale_num=" + nosale_num +
                ", fans_num='" + fans_num + '\'' +
                ", follow_num='" + follow_num + '\'' +
                ", user_like_all_num='" + user_like_all_num + '\'' +
                ", is_follow=" + is_follow +
                ", certification='" + certification + '\'' +
                ", reply_nickname='" + reply_nickname + '\'' +
                ", user_identity='" + user_identity + '\'' +
                ", user_interest='" + user_interest + '\'' +
                ", mobile='" + mobile + '\'' +
                ", longbackground='" + longbackground + '\'' +
                ", background_url='" + background_url + '\'' +
                ", product_show_num=" + product_show_num +
                ", product_draft_num=" + product_draft_num +
                ", share_show_num=" + share_show_num +
                ", share_draft_num=" + share_draft_num +
                ", auction_show_num=" + auction_show_num +
                ", auction_failure_num=" + auction_failure_num +
                ", is_hululier=" + is_hululier +
                ", user_identity_list=" + user_identity_list +
                ", user_interest_list=" + user_interest_list +
                ", is_follow_close=" + is_follow_close +
                ", auction_deal_num=" + auction_deal_num +
                ", mutual=" + mutual +
                ", bkname='" + bkname + '\'' +
                ", credit_num=" + credit_num +
                ", credit_lv='" + credit_lv + '\'' +
                ", prev_credit_lv='" + prev_credit_lv + '\'' +
                ", prev_credit_num=" + prev_credit_num +
                ", next_credit_lv='" + next_credit_lv + '\'' +
                ", next_credit_num=" + next_credit_num +
                ", coin_num='" + coin_num + '\'' +
                ", expired_coin_num='" + expired_coin_num + '\'' +
                ", devote_coin_num='" + devote_coin_num + '\'' +
                '}';
    }

    /**
     * 0 declares that the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in a fixed order that the Parcel constructor reads back one for one.
     * Adding, removing or moving a write here without the same change there shifts every later
     * read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(user_id);
        dest.writeString(auth_token);
        dest.writeString(bind_to_uid);
        dest.writeString(im_id);
        dest.writeString(hulu_num);
        dest.writeString(nickname);
        dest.writeInt(sex);
        dest.writeString(city);
        dest.writeString(province);
        dest.writeString(brief);
        dest.writeString(face);
        dest.writeInt(pms_num);
        dest.writeInt(aide_num);
        dest.writeInt(honesty_num);
        dest.writeInt(prestige_num);
        dest.writeInt(hit_num);
        dest.writeInt(new_fans_num);
        // cash goes as a double, matching readDouble on the reading side.
        dest.writeDouble(cash);
        dest.writeString(frozen_cash);
        dest.writeString(add_time);
        dest.writeString(content_display);
        dest.writeString(talk_status);
        dest.writeString(order_num);
        dest.writeString(subscribe);
        dest.writeInt(is_pay_password);
        dest.writeInt(user_certificate_status);
        dest.writeInt(rohs_type);
        dest.writeInt(buyer_order_num);
        dest.writeInt(seller_order_num);
        dest.writeInt(share_num);
        dest.writeInt(product_num);
        dest.writeInt(auction_num);
        dest.writeInt(nosale_num);
        dest.writeString(fans_num);
        dest.writeString(follow_num);
        dest.writeString(user_like_all_num);
        dest.writeInt(is_follow);
        dest.writeString(certification);
        dest.writeString(reply_nickname);
        dest.writeString(user_identity);
        dest.writeString(user_interest);
        dest.writeString(mobile);
        dest.writeString(longbackground);
        dest.writeString(background_url);
        dest.writeInt(product_show_num);
        dest.writeInt(product_draft_num);
        dest.writeInt(share_show_num);
        dest.writeInt(share_draft_num);
        dest.writeInt(auction_show_num);
        dest.writeInt(auction_failure_num);
        dest.writeInt(is_hululier);
        // Both tag lists are written with writeTypedList, so each element is written by the Tags
        // type's own parcel code. A null list is written as a marker and reads back as null.
        dest.writeTypedList(user_identity_list);
        dest.writeTypedList(user_interest_list);
        dest.writeInt(is_follow_close);
        dest.writeInt(auction_deal_num);
        // The boolean is written as the byte 1 or 0, and the constructor turns it back with
        // readByte.
        dest.writeByte(mutual ? (byte) 1 : (byte) 0);
        dest.writeString(bkname);
        dest.writeInt(credit_num);
        dest.writeString(credit_lv);
        dest.writeString(prev_credit_lv);
        dest.writeInt(prev_credit_num);
        dest.writeString(next_credit_lv);
        dest.writeInt(next_credit_num);
        dest.writeString(coin_num);
        dest.writeString(expired_coin_num);
        dest.writeString(devote_coin_num);
        // These four strings come last, in the same order the constructor reads them.
        dest.writeString(tag);
        dest.writeString(faculty);
        dest.writeString(grade);
        dest.writeString(works_count);
    }

    /**
     * Rebuilds a User from a parcel in the exact order writeToParcel used. Field initializers run
     * first, so the two lists start empty and are then replaced by what the parcel holds;
     * has_password is never read and stays null.
     */
    protected User(Parcel in) {
        this.user_id = in.readString();
        this.auth_token = in.readString();
        this.bind_to_uid = in.readString();
        this.im_id = in.readString();
        this.hulu_num = in.readString();
        this.nickname = in.readString();
        this.sex = in.readInt();
        this.city = in.readString();
        this.province = in.readString();
        this.brief = in.readString();
        this.face = in.readString();
        this.pms_num = in.readInt();
        this.aide_num = in.readInt();
        this.honesty_num = in.readInt();
        this.prestige_num = in.readInt();
        this.hit_num = in.readInt();
        this.new_fans_num = in.readInt();
        this.cash = in.readDouble();
        this.frozen_cash = in.readString();
        this.add_time = in.readString();
        this.content_display = in.readString();
        this.talk_status = in.readString();
        this.order_num = in.readString();
        this.subscribe = in.readString();
        this.is_pay_password = in.readInt();
        this.user_certificate_status = in.readInt();
        this.rohs_type = in.readInt();
        this.buyer_order_num = in.readInt();
        this.seller_order_num = in.readInt();
        this.share_num = in.readInt();
        this.product_num = in.readInt();
        this.auction_num = in.readInt();
        this.nosale_num = in.readInt();
        this.fans_num = in.readString();
        this.follow_num = in.readString();
        this.user_like_all_num = in.readString();
        this.is_follow = in.readInt();
        this.certification = in.readString();
        this.reply_nickname = in.readString();
        this.user_identity = in.readString();
        this.user_interest = in.readString();
        this.mobile = in.readString();
        this.longbackground = in.readString();
        this.background_url = in.readString();
        this.product_show_num = in.readInt();
        this.product_draft_num = in.readInt();
        this.share_show_num = in.readInt();
        this.share_draft_num = in.readInt();
        this.auction_show_num = in.readInt();
        this.auction_failure_num = in.readInt();
        this.is_hululier = in.readInt();
        // createTypedArrayList uses Tags.CREATOR to build each element. A list written as null
        // comes back null here, which skips the setter's null guard.
        this.user_identity_list = in.createTypedArrayList(Tags.CREATOR);
        this.user_interest_list = in.createTypedArrayList(Tags.CREATOR);
        this.is_follow_close = in.readInt();
        this.auction_deal_num = in.readInt();
        // Any non-zero byte becomes true, matching the 1 or 0 written above.
        this.mutual = in.readByte() != 0;
        this.bkname = in.readString();
        this.credit_num = in.readInt();
        this.credit_lv = in.readString();
        this.prev_credit_lv = in.readString();
        this.prev_credit_num = in.readInt();
        this.next_credit_lv = in.readString();
        this.next_credit_num = in.readInt();
        this.coin_num = in.readString();
        this.expired_coin_num = in.readString();
        this.devote_coin_num = in.readString();
        this.tag = in.readString();
        this.faculty = in.readString();
        this.grade = in.readString();
        this.works_count = in.readString();
    }

    /**
     * The static CREATOR field that Android looks up to rebuild Users from a parcel and to make
     * typed arrays of them.
     */
    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel source) {
            return new User(source);
        }

        @Override
        public User[] newArray(int size) {
            // Returns an array of the requested size with every slot null.
            return new User[size];
        }
    };
}
