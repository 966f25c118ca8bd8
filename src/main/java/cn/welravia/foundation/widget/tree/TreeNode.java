/*
 * Builds one row of an expandable tree from the widget_adapter_tree layout. Each row has a label,
 * an arrow, a progress bar and a container that holds its child rows. setValue supplies the label
 * text and the leaf flag from a TreeMetadata. Tapping the arrow either asks the expend listener to
 * load children, when the container is empty, or shows and hides the loaded children. Tapping the
 * label reports the data to the click listener and briefly flashes the row background. addChild
 * passes indentation down from each row to its children.
 */
package cn.welravia.foundation.widget.tree;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welravia.sqxxh.zz.R;

public class TreeNode extends LinearLayout implements View.OnClickListener {
	

    public boolean isOpen = false;
    
    private TreeNodeListener expendListener;

	private TreeNodeListener clickListener;

	public boolean isLeaf;

	private TextView labelView;

	private LinearLayout container;

	private RelativeLayout unitLayout;

	private RelativeLayout arrlayout;

	private TreeMetadata treeData;

    private ImageView arrImg;

    private ProgressBar progressBar;

    /**
     * Left padding, in the units setPadding takes, given to this node's children; each level adds
     * 15, so a root node's children are padded 15 and its grandchildren 30.
     */
    private int indent = 15;

    public boolean isOpen() {
		return isOpen;
	}

	public boolean isLeaf() {
    	return isLeaf;
    }

    @SuppressWarnings("static-access")
	public TreeNode(Context context) {
        super(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.widget_adapter_tree, this, true);

        labelView = (TextView) v.findViewById(R.id.labelView);
        labelView.setOnClickListener(this);
        
        container = (LinearLayout) v.findViewById(R.id.container);
        
        unitLayout = (RelativeLayout) v.findViewById(R.id.unitLayout);
        
        arrlayout = (RelativeLayout) v.findViewById(R.id.arrlayout);
        arrlayout.setOnClickListener(this);
        
        arrImg = (ImageView) v.findViewById(R.id.arrImg);
        arrImg.setOnClickListener(this);
        
        progressBar = (ProgressBar) v.findViewById(R.id.progressbar);
    }
    
    public void setIndentByParent(int left, int top, int right, int bottom){
    	unitLayout.setPadding(left, top, right, bottom);
    }

    public void setLabel(String s) {
        labelView.setText(s);
    }

    /**
     * isLeaf is only set here, so a node that never gets setValue counts as non-leaf and keeps its
     * arrow visible.
     */
    public void setValue(TreeMetadata node) {
    	treeData = node;
    	isLeaf = node.isLeaf();
    	this.setLabel(node.getText());
    	if(isLeaf)
    		arrImg.setVisibility(View.GONE);
    }

    public TreeMetadata getValue() {
        return treeData;
    }
    
    public void removeAllChild(){
    	container.removeAllViews();
    }
    
    public void setIndent(int indent){
    	this.indent = indent;
    }

    /**
     * The child's indent is set here, so the child should receive its own children after this
     * call; children added to it earlier are padded from its default of 15.
     */
    public void addChild(TreeNode treeNode) {
    	treeNode.setIndent(this.indent + 15); // 与父级的偏一样，节点依次+15
    	treeNode.setIndentByParent(indent, 0, 0, 0); // 文件夹小图标的位置与上一级的位移一样
    	container.addView(treeNode);
    }

    public void setExpendListener(TreeNodeListener expendListener) {
		this.expendListener = expendListener;
	}

    public void setClickListener(TreeNodeListener nodeListener) {
		this.clickListener = nodeListener;
	}

    public void showLoadingView(){
    	progressBar.setVisibility(View.VISIBLE);
    }

    public void hideLoadingView(){
    	progressBar.setVisibility(View.GONE);
    }

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.arrImg:
		case R.id.arrlayout:
			if(!isLeaf){
				// An empty container means no children are loaded yet, so the listener is asked to
				// supply them and the arrow takes the arr4 image without any visibility change;
				// the arrow changes even when no listener is set.
				if (container != null && container.getChildCount() <= 0) {
					if (this.expendListener != null) {
                        expendListener.listener(treeData);
					}
					arrImg.setImageResource(R.drawable.arr4);
				} else if (container.getVisibility() == View.GONE) {
					container.setVisibility(View.VISIBLE);
					arrImg.setImageResource(R.drawable.arr4);
				} else {
					container.setVisibility(View.GONE);
					arrImg.setImageResource(R.drawable.arr3);
				}
			}
			break;

		case R.id.labelView:
			if (this.clickListener != null) {
                clickListener.listener(treeData);
			}
			
			// The label flash sets tit1 at once, then a Handler created on the clicking thread
			// delivers message 0 after 200 ms to put back tit2.
			unitLayout.setBackgroundResource(R.drawable.tit1);
			Handler handler = new Handler(){
				@Override
				public void handleMessage(Message msg){
					switch (msg.what) {
					case 0:
						unitLayout.setBackgroundResource(R.drawable.tit2);
						break;

					default:
						break;
					}
					super.handleMessage(msg);
				}
			};

			Message msg = new Message();
			msg.what = 0;
			handler.sendMessageDelayed(msg, 200);
			break;

		default:
			break;
		}
		
	}
}
