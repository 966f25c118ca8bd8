/*
 * Shows a flat list of TreeNode items as an indented tree, keeping in expendNodes only the rows
 * currently visible. The visible list comes from a depth-first walk that starts at level-0 nodes
 * and goes down only into expanded ones. It finds children by matching pId against a parent id
 * across all of mNodes. Tapping a leaf row flips its expanded flag and rebuilds the list, while
 * addNodes splices new rows in under a visible node.
 */
package cn.welravia.sqxxh.zz.gwlz.tree;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welravia.sqxxh.mgr.TreeNode;
import cn.welravia.sqxxh.zz.R;

import java.util.ArrayList;
import java.util.List;

public class TreeNodeAdapter extends BaseAdapter {

	/** 数据源 */
	private List<TreeNode> mNodes;
	/** 已展开的Node */
	private List<TreeNode> expendNodes = new ArrayList<TreeNode>();
	/** 上下文 */
	private Context mcontext;
	/** 填充器 */
	private LayoutInflater mInflater;

	public TreeNodeAdapter(Context context, List<TreeNode> nodes) {
		super();
		this.mcontext = context;
		mInflater = (LayoutInflater) mcontext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mNodes = nodes;
		expendNodes.clear();
		initExpendNodes(mNodes, false);
	}

	@Override
	public int getCount() {
		return expendNodes.size();
	}

	/**
	 * 递归初始化已打开的节点
	 * 
	 * @param nodes
	 * @param isTag
	 */
	private void initExpendNodes(List<TreeNode> nodes, boolean isTag) {
		if (nodes == null || nodes.size() <= 0) {
			return;
		} else {
			// Parents come before their children: root A expanded with children B and C, and B
			// expanded with child D, gives A, B, D, C. Recursive calls pass true, so children are
			// taken whatever their level.
			for (TreeNode node : nodes) {
				// 非递归调用时只取第一层节点
				if (isTag
						|| node.getNodeLevel() == 0) {
					expendNodes.add(node);
					if (node.isExpend()) {
						initExpendNodes(getChildNodes(node.getId()), true);
					}
				}

			}
		}

	}

	/**
	 * 获得子节点
	 * 
	 * @param id
	 * @return
	 */
	private List<TreeNode> getChildNodes(String id) {
		List<TreeNode> childNodes = new ArrayList<TreeNode>();
		for (TreeNode node : mNodes) {
			if (node.getpId().equals(id)) {
				childNodes.add(node);
			}
		}
		return childNodes;
	}

	@Override
	public Object getItem(int position) {
		return expendNodes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call rather than reusing convertView, and level-0 rows
		// use a layout with no state icon.
		View treeNodeView = null;
		final TreeNode node = expendNodes.get(position);
		if (node.getNodeLevel() == 0) {
			treeNodeView = mInflater.inflate(
					R.layout.adapter_tree_level1, parent, false);
		} else {
			treeNodeView = mInflater.inflate(
					R.layout.adapter_tree_level2, parent, false);
			ImageView leafImg = (ImageView) treeNodeView
					.findViewById(R.id.leafImg);
			//如果是子节点（网格）
			if (node.isLeaf()) {
				//当前网格为展开状态，显示向下的图片
				if (node.isExpend()) {
					leafImg.setImageResource(R.drawable.leaf_down);
				} else {
					//当前网格为折叠状态，显示向右的图片
					leafImg.setImageResource(R.drawable.leaf_on);
				}
			} else {
				//如果是父节点（社区）
				if (node.isExpend()) {
					//当前社区为展开状态，显示向下的图片
					leafImg.setImageResource(R.drawable.node_down);
				} else {
					//当前社区为折叠状态，显示向右的图片
					leafImg.setImageResource(R.drawable.node_on);
				}
			}
		}
		TextView nodeName = (TextView) treeNodeView
				.findViewById(R.id.nodeName);
		nodeName.setText(node.getNodeName());
		//设置缩进
		treeNodeView.setPadding(node.getNodeLevel() * 20, 0, 0, 0);
		// Only leaf taps do anything here: the flag is flipped and the visible list is rebuilt
		// from mNodes, so that leaf's children appear or vanish.
		treeNodeView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (node.isLeaf()) {
					//设置相反值，true为展开，false为折叠
					node.setExpend(!node.isExpend());
					expendNodes.clear();
					initExpendNodes(mNodes, false);
					notifyDataSetChanged();
				}

			}
		});

		return treeNodeView;
	}

	/**
	 * 增加一组节点
	 * 
	 * @param currentNode
	 * @param nodes
	 */
	public void addNodes(TreeNode currentNode, List<TreeNode> nodes) {
		// Nothing happens unless currentNode is visible. indexOf is taken afresh on each pass, so
		// with currentNode at index 2 and nodes [a, b], a lands at 3 and b at 4.
		if (expendNodes.contains(currentNode)) {
			for (int i = 1; i <= nodes.size(); i++) {
				expendNodes.add(expendNodes.indexOf(currentNode) + i,
						nodes.get(i - 1));
			}
			notifyDataSetChanged();
		}

	}

}
