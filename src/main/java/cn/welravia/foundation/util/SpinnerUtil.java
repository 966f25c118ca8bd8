/*
 * Stores string key/value pairs in a HashMap, filled through the constructors or addParams and
 * read back as an array of keys or as single values, where a missing key reads as an empty string.
 */
package cn.welravia.foundation.util;

import java.util.HashMap;
import java.util.Map;

public class SpinnerUtil {
    private Map<String,String> params = new HashMap<String, String>();
    
    public SpinnerUtil() {
        
    }
    
    public SpinnerUtil(Map<String,String> params) {
        this.params = params;
    }
    
    public SpinnerUtil(String[] keys,String[] values) {
        // If the two arrays differ in length, nothing is added and the map stays empty. Otherwise
        // pairs are matched by index, and a repeated key keeps the later value.
        if(keys.length == values.length) {
            for(int i = 0;i < keys.length;i++) {
                addParams(keys[i], values[i]);
            }
        }
    }
    
    public void addParams(String key,String value) {
        params.put(key, value);
    }
    
    public String[] getParams() {
        String[] temp = new String[params.size()];
        int i = 0;
        // Keys come out in HashMap iteration order, not in the order they were added.
        for(String key : params.keySet()) {
            temp[i++] = key;
        }
        return temp;
    }
    
    public String getValue(String key) {
        String value = params.get(key);
        if(value == null) {
            value = "";
        }
        return value;
    }
}
