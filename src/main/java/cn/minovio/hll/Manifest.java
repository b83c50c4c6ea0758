/*
 * Exposes a custom permission name as a string constant for code to reference.
 */
package cn.minovio.hll;

public final class Manifest {
  public static final class permission {
    public static final String example = "baidu.push.permission.WRITE_PUSHINFOPROVIDER.com.baidu.push.example";
  }
}
