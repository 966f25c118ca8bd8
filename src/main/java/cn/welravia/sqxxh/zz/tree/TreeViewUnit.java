/*
 * Custom view for one tree node: a label, a checkbox shown for leaf type "1" or an arrow shown for
 * branch type "0", and a container that nests child TreeViewUnit instances. A branch passes its
 * first tap to the registered listener so the container can be filled; later taps just show or
 * hide the container. getValue and getPartyName walk the nested units recursively to gather the
 * ids and names of checked leaves. setType must run before a unit is given to addChild, since
 * addChild reads the child's type.
 */
package cn.welravia.sqxxh.zz.tree;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welravia.foundation.util.LogUtil;
import cn.welravia.sqxxh.zz.R;

public class TreeViewUnit extends LinearLayout implements View.OnClickListener{

	public static final String LEAF_1 = "1";//叶子层
	public static final String LEAF_0 = "0";//枝干层
	
	private TextView labelView;
	private LinearLayout container;
	private RelativeLayout unitLayout;
	private ProgressBar progressBar;
	private ImageView arrImg;
	private OnClickListener mListener;
	private CheckBox chk;
	private String type;//叶子节点，tree枝干层
	private boolean isSelected = false;
	public boolean isOpen = false;//展开
	private int indent=15;
	private String chkValue;//选中时对应的partyid
	private String partyName;
	public String orgId;
	
	public TreeViewUnit(Context context) {
		super(context);
		View view = LayoutInflater.from(context).inflate(R.layout.adapter_tree, this ,true);
		labelView = (TextView) view.findViewById(R.id.labelView);
		container  = (LinearLayout) view.findViewById(R.id.container);
		unitLayout = (RelativeLayout) view.findViewById(R.id.unitLayout);
		progressBar = (ProgressBar)view.findViewById(R.id.progressbar);
		arrImg = (ImageView) view.findViewById(R.id.arrImg);
		chk = (CheckBox) view.findViewById(R.id.chk);
		
		// The flag mirrors the checkbox by flipping on each click; branch units hide the box, so
		// their flag stays false.
		chk.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				if(!isSelected){
					isSelected = true;
				}else{
					isSelected = false;
				}
				LogUtil.i("selected:"+isSelected+" value"+chkValue);
			}
		});
	}
	
	public boolean getIsSelected(){
		return isSelected;
	}
	
	public void setIndentByParent(int left,int top,int right,int bottom){
		unitLayout.setPadding(left, top, right, bottom);
	}
	
	//取值
	public String getValue(){
		String tmp_value = "";
		// A type "0" unit with children joins its children's non-empty results with commas and
		// drops the trailing comma: leaves p1 checked, p2 unchecked and p3 checked give "p1,p3".
		// Any other unit returns chkValue only when checked, so a branch with no children yields
		// "".
		if((container.getChildCount()>0)&&("0".equals(type))){
			for(int i=0;i<container.getChildCount();i++){
				TreeViewUnit unit = (TreeViewUnit)container.getChildAt(i);
				if(!"".equals(unit.getValue())){
					tmp_value =  tmp_value+unit.getValue()+",";
				}
			}
			if(!"".equals(tmp_value)){
				tmp_value = tmp_value.substring(0, tmp_value.length()-1);
			}
		}else{
			if(isSelected){
				tmp_value = chkValue;
			}
		}
		return tmp_value;
	}
	
	public String getPartyName(){
		String tmp_value = "";
		// Same walk as getValue, but names are joined with semicolons.
		if((container.getChildCount()>0)&&("0".equals(type))){
			for(int i=0;i<container.getChildCount();i++){
				TreeViewUnit unit = (TreeViewUnit)container.getChildAt(i);
				if(!"".equals(unit.getPartyName())){
					tmp_value =  tmp_value+unit.getPartyName()+";";
				}
			}
			if(!"".equals(tmp_value)){
				tmp_value = tmp_value.substring(0, tmp_value.length()-1);
			}
		}else{
			if(isSelected){
				tmp_value = partyName;
			}
		}
		return tmp_value;
	}
	
	public void setLabel(String label){
		labelView.setText(label);
	}
	
	public void setType(String type,String value ,String partyName,String orgId){
		this.type = type;
		this.chkValue = value;
		this.partyName = partyName;
		this.orgId = orgId;
		// Types other than "1" and "0" leave visibility and the click listener unchanged.
		if(LEAF_1.equals(type)){
			chk.setVisibility(TextView.VISIBLE);
			arrImg.setVisibility(TextView.GONE);
		}
		if(LEAF_0.equals(type)){
			chk.setVisibility(TextView.GONE);
			arrImg.setVisibility(TextView.VISIBLE);
			this.setOnClickListener(this);
		}
	}
	
	public void setIndent(int padding){
		this.indent = padding;
	}
	
	public String getType(){
		return this.type;
	}
	
	public void removeAllChild(){
		container.removeAllViews();
	}
	
	public void addChild(TreeViewUnit view){
		// Passes this unit's listener down when LEAF_0 ends with the child's type, which holds for
		// "0", so nested branches report their first tap to the same listener.
		if(LEAF_0.endsWith(view.getType())){
			view.registOnClickListener(mListener);
		}
		// The child is padded by this unit's indent and indents its own children 15 more: with
		// indent 15, a child gets padding 15 and its children get 30.
		view.setIndent(indent+15);
		view.setIndentByParent(indent, 0, 0, 0);
		container.addView(view);
	}
	
	public void registOnClickListener(OnClickListener listener){
		mListener = listener;
	}

	public void showLoadingView() {
		progressBar.setVisibility(ProgressBar.VISIBLE);
	}

	public void hideLoadingView() {
		progressBar.setVisibility(ProgressBar.GONE);
	}
	
	
	public void onClick(View v) {
		// With no children yet, the listener is asked to supply them and the arrow switches to
		// arr4, the image also used when the container is shown; with no listener, the tap does
		// nothing.
		if(container!=null&&(container.getChildCount()<=0)){
			if(mListener!=null){
				mListener.onClick(v);
				arrImg.setImageResource(R.drawable.arr4);
			}
		}else{
			if(container.getVisibility()==View.GONE){
				container.setVisibility(View.VISIBLE);
				arrImg.setImageResource(R.drawable.arr4);
			}else{
				container.setVisibility(View.GONE);
				arrImg.setImageResource(R.drawable.arr3);
			}
		}
	}
}
