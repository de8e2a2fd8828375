package one.hh.oneclient;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
