/*
 * Hosts the top-level TreeNode rows of a widget_tree layout and remembers the row last tapped.
 * Each node added through addChild gets a listener that stores its TreeMetadata in value and
 * writes its text into the treevalue field. getValue then returns that selection, or null before
 * any tap.
 */
package cn.welravia.foundation.widget.tree;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.welravia.sqxxh.zz.R;

public class TreeView extends LinearLayout {
	
	private LinearLayout container;
	
	private EditText textValue;
	
	private TreeMetadata value = null;

	public TreeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.widget_tree, this, true);
        
        container = (LinearLayout) v.findViewById(R.id.container);
        
        textValue = (EditText) v.findViewById(R.id.treevalue);
	}

    public TreeMetadata getValue() {
        return value;
    }
    
    public void removeAllChild(){
    	container.removeAllViews();
    }
    
    /**
     * Only nodes added here get the listener; nested nodes need the result of getClickListener
     * passed to their setClickListener to update the same selection.
     */
    public void addChild(TreeNode treeNode){
    	setClickListener(treeNode);
    	container.addView(treeNode);
    }
    
    public void setClickListener(TreeNode tempTreeNode){
    	tempTreeNode.setClickListener(new TreeNodeListener() {
    		
    		public void listener(TreeMetadata treeMulValue) {
                value = treeMulValue;
    			textValue.setText(treeMulValue.getText());
    		}
    	});
    }
    
    /**
     * Returns a new listener on each call that behaves the same as the one setClickListener
     * installs.
     */
    public TreeNodeListener getClickListener(){
    	return new TreeNodeListener() {
    		
    		public void listener(TreeMetadata treeMulValue) {
                value = treeMulValue;
    			textValue.setText(treeMulValue.getText());
    		}
    	};
    }
}
