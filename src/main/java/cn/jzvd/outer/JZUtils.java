package cn.jzvd.outer;

/** Stand-in for the forked JZUtils: all members come from jiaozivideoplayer 7.7.0. */
public class JZUtils extends cn.jzvd.JZUtils {
}
