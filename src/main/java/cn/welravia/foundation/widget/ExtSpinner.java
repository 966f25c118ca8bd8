/*
 * A Spinner whose visible entries are keys mapped to values that the spinner returns. Each fill
 * method clears the shared LinkedHashMap, may put a placeholder key mapped to an empty string
 * first, adds the caller's pairs and installs a new ArrayAdapter. getValue then looks up the
 * selected key in that map. The map keeps insertion order, so the keys line up with the adapter
 * positions.
 */
package cn.welravia.foundation.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import cn.welravia.sqxxh.zz.R;

import java.util.LinkedHashMap;
import java.util.Map;

public class ExtSpinner extends Spinner {
	private Map<String, String> maps = new LinkedHashMap<String, String>();
	private Context mcontext;
	private TypedArray typeArray;

	public ExtSpinner(Context context, AttributeSet attrs) {
		super(context, attrs);
		mcontext = context;		
		typeArray = context.obtainStyledAttributes(attrs,R.styleable.extInputField);
	}


	public void setKeyValues(Map<String, String> levelMap) {
		maps.clear();
		boolean value = typeArray.getBoolean(5, false);
		if(value){
			// The boolean at index 5 decides whether this placeholder is put in. It goes in first,
			// so it sits at position 0. If levelMap holds the same key, putAll replaces its value
			// but keeps that first position.
			maps.put("请选择","");
		}
		maps.putAll(levelMap);
		
		String temp[] = new String[maps.size()];
		int index = 0;
		for (String key : maps.keySet()) {
			temp[index++] = key;
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(mcontext,
                android.R.layout.simple_spinner_item, temp);
        adapter.setDropDownViewResource(R.layout.adapter_drop_down);
		this.setAdapter(adapter);				
	}

	/** 
	 * Fills the spinner with a leading placeholder entry chosen by type.
	 */
	public void setKeyValuesToGwlz(Map<String, String> levelMap,String type) {
		maps.clear();
		if("type".equals(type)){
			//公文类型
			maps.put("公文类型","");
		}else if("level".equals(type)){
			//事务级别
			maps.put("事务级别","");
		}else if("status".equals(type)){
			//状态
			maps.put("状态","");
		}else{
			// A null or unrecognised type lands here without an exception, because equals is
			// called on the literals.
			maps.put("请选择","");
		}
		maps.putAll(levelMap);
		
		String temp[] = new String[maps.size()];
		int index = 0;
		for (String key : maps.keySet()) {
			temp[index++] = key;
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(mcontext,
                android.R.layout.simple_spinner_item, temp);
        adapter.setDropDownViewResource(R.layout.adapter_drop_down);
		this.setAdapter(adapter);				
	}
	
	
	public void setKeyValues(String[] keys,String[] values) {
		maps.clear();
		boolean value = typeArray.getBoolean(5, false);
		if(value){
			maps.put("请选择","");
		}
		int keyLength = keys.length;
		int valueLength = values.length;
		// When the lengths differ, no pairs are stored, yet the adapter below still lists the
		// keys, so getValue returns null for them.
		if(keyLength == valueLength){
			for(int i=0;i<keyLength;i++){
				addParams(keys[i],values[i]);
			}
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(mcontext,
                android.R.layout.simple_spinner_item, keys);
        adapter.setDropDownViewResource(R.layout.adapter_drop_down);
		this.setAdapter(adapter);				
	}
	
	public void addParams(String key ,String value){
		maps.put(key, value);
	}
	
	public String getValue() {
		return maps.get(this.getSelectedItem()) ;
	}
	

}
