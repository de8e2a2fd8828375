/*
 * Exposes one custom permission name as a compile-time string constant.
 */
package one.hh.oneclient;

public final class Manifest {
  public static final class permission {
    public static final String MIPUSH_RECEIVE="one.hh.oneclient.permission.MIPUSH_RECEIVE";
  }
}
