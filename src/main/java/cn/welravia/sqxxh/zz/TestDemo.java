/*
 * Declares an empty public class that holds no fields or behaviour.
 */
package cn.welravia.sqxxh.zz;

public class TestDemo {

}
