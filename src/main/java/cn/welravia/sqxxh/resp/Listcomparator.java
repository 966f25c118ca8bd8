/*
 * Compares Integer values in ascending order by casting both arguments; any other argument type
 * throws ClassCastException.
 */
package cn.welravia.sqxxh.resp;

import java.util.Comparator;

public class Listcomparator implements Comparator{

    @Override

    public int compare(Object arg0, Object arg1) {

        Integer min=(Integer)arg0;

        Integer max=(Integer)arg1;

        return min.compareTo(max);

    }

}
