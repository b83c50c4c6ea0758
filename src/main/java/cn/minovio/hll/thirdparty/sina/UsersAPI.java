package cn.minovio.hll.thirdparty.sina;

/**
 * 微博用户信息 OpenAPI（WeiboUtil 只声明了该字段，没有调用它的接口）
 */
public class UsersAPI {
}
