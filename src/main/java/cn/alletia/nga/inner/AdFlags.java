/*
 * Defines two public integer flag constants, valued 1 and 2.
 */
package cn.alletia.nga.inner;

public class AdFlags {

    public static final int FLAG_ONE = 1;
    public static final int FLAG_TWO = 2;

}
