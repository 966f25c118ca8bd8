/*
 * Runs the risk assessment list in one of two modes, fixed at start by the static i. In list mode,
 * search collects the filters and loadPage asks FxpgBo for a page, converts the answer into rows
 * in dataList, and fills the dropdowns after the first answer. The load-more footer asks for page
 * + 1 with the same filters. In delete mode the rows come from the intent and row taps toggle them
 * in checked. deleteChecked removes the confirmed rows and raises DataMgr's refresh flag, which a
 * list-mode instance reads in onResume.
 */
package cn.welravia.sqxxh.zz;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.welravia.foundation.activity.BaseActivity;
import cn.welravia.foundation.util.StringUtils;
import cn.welravia.foundation.util.TipUtils;
import cn.welravia.foundation.widget.SelectOne;
import cn.welravia.foundation.widget.pageView.bo.BasePageBo;
import cn.welravia.sqxxh.adapter.RiskAdapter;
import cn.welravia.sqxxh.bo.FxpgBo;
import cn.welravia.sqxxh.bo.listener.OnBtnClickListener;
import cn.welravia.sqxxh.mgr.DataMgr;
import cn.welravia.sqxxh.resp.FxpgResp;
import cn.welravia.sqxxh.resp.RiskData;
import cn.welravia.sqxxh.zz.base.ExtHeaderView;
import cn.welravia.sqxxh.zz.popupwindow.Risk_DigActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 矛盾、隐患列表: the risk assessments as RiskAdapter rows (level icon, project, address, related
 * households), paged from URL_REQUEST_FXPG_LIST through FxpgBo with a "加载更多" footer, searchable
 * by project name and, in the folding panel, by community, risk level and project result. A row
 * opens FxpgDetailActivity. "更多" opens Risk_DigActivity with the shown rows ("dataList"); its
 * delete button opens this screen again with those rows and i = 1: that instance shows check boxes
 * and deletes the ticked records.
 */
public class RiskActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Mode of the next instance: 1 = delete mode (set by Risk_DigActivity), anything else = the
	 * list. Read and reset to 0 when an instance starts.
	 */
	public static int i;

	private ExtHeaderView header;
	private ListView listView;
	private View searchView;
	private EditText searchEdit;
	private Button expandBtn;
	private LinearLayout expandLay;
	private SelectOne chooseOrg;
	private SelectOne chooseLevel;
	private SelectOne chooseResult;
	private Button loadMoreBtn;
	private LinearLayout delLayout;

	private FxpgBo fxpgBo;
	private CheckableRiskAdapter adapter;
	private ArrayList<RiskData> dataList = new ArrayList<RiskData>();
	/** Rows ticked in delete mode. RiskData has no equals, so this compares identities. */
	private Set<RiskData> checked = new HashSet<RiskData>();
	/**
	 * Fixed from i at start; it decides the title, which panels show, check box visibility and
	 * what a row tap does.
	 */
	private boolean delMode;
	/** Filters of the last search, sent again with every further page. */
	private Map<String, String> filters = new LinkedHashMap<String, String>();
	/** Last page loaded; 0 before the first one. */
	private int page;
	/**
	 * True once the dropdowns have choices; until then search sends no dropdown filters.
	 */
	private boolean filtersFilled;

	@Override
	public int getContentView() {
		return R.layout.risk_main;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void initComponent() {
		// Reading and then clearing i means only the one instance started right after
		// Risk_DigActivity sets it runs in delete mode.
		delMode = i == 1;
		i = 0;
		fxpgBo = new FxpgBo(this);

		header = (ExtHeaderView) findViewById(R.id.header);
		searchView = findViewById(R.id.risk_search);
		searchEdit = (EditText) findViewById(R.id.risk_search_edit);
		expandBtn = (Button) findViewById(R.id.risk_expand_btn);
		expandBtn.setOnClickListener(this);
		expandLay = (LinearLayout) findViewById(R.id.risk_expand_lay);
		chooseOrg = (SelectOne) findViewById(R.id.risk_choose);
		chooseLevel = (SelectOne) findViewById(R.id.risk_level);
		chooseResult = (SelectOne) findViewById(R.id.risk_result);
		((Button) findViewById(R.id.risk_search_btn)).setOnClickListener(this);
		delLayout = (LinearLayout) findViewById(R.id.risk_del_layout);
		((Button) findViewById(R.id.risk_del)).setOnClickListener(this);

		listView = (ListView) findViewById(R.id.risk_listview);
		// The listView is passed as parent only for layout params; addFooterView attaches the
		// footer below.
		View footer = LayoutInflater.from(this).inflate(R.layout.risk_loadmore_view, listView, false);
		loadMoreBtn = (Button) footer.findViewById(R.id.risk_load_more_btn);
		loadMoreBtn.setOnClickListener(this);
		// Hidden until a page comes back full.
		loadMoreBtn.setVisibility(View.GONE);
		// The footer goes in before the adapter, as older ListViews require.
		listView.addFooterView(footer, null, false);
		// The adapter reads dataList itself, so every change to that list must be followed by
		// notifyDataSetChanged.
		adapter = new CheckableRiskAdapter(delMode ? View.VISIBLE : View.GONE);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// onRowClick also ignores any position past the rows, such as the footer's.
				onRowClick(view, position);
			}
		});

		// Unchecked cast of whatever list the caller put under dataList; null when the screen
		// opens without rows.
		List<RiskData> given = (List<RiskData>) getIntent().getSerializableExtra("dataList");
		if (delMode) {
			header.setTitle("删除风险评估");
			searchView.setVisibility(View.GONE);
			delLayout.setVisibility(View.VISIBLE);
			// Delete mode never loads from the server, so a start without rows shows an empty
			// list.
			if (given != null) {
				dataList.addAll(given);
			}
			adapter.notifyDataSetChanged();
		} else {
			header.setTitle("风险评估");
			header.setBtn2Visible(View.VISIBLE);
			header.registBtn2("更多", new OnBtnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(RiskActivity.this, Risk_DigActivity.class);
					// A copy goes out, so the menu gets the rows as they stand now.
					intent.putExtra("dataList", new ArrayList<RiskData>(dataList));
					startActivity(intent);
				}
			});
			delLayout.setVisibility(View.GONE);
			// Rows handed in are shown as they are and page stays 0, so onResume never reloads
			// them and load more stays hidden.
			if (given != null) {
				dataList.addAll(given);
				adapter.notifyDataSetChanged();
			} else {
				search();
			}
		}
	}

	/**
	 * After a delete made in the delete-mode screen the list starts again from page 1.
	 */
	@Override
	public void onResume() {
		super.onResume();
		// page > 0 restricts the reload to lists loaded from the server; clearing the flag first
		// makes one delete cause one reload.
		if (!delMode && page > 0 && DataMgr.getInstance().isRefreshList()) {
			DataMgr.getInstance().setRefreshList(false);
			search();
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.risk_expand_btn) {
			if (expandLay.getVisibility() == View.VISIBLE) {
				expandLay.setVisibility(View.GONE);
			} else {
				expandLay.setVisibility(View.VISIBLE);
			}
		} else if (id == R.id.risk_search_btn) {
			search();
		} else if (id == R.id.risk_load_more_btn) {
			loadPage(page + 1);
		} else if (id == R.id.risk_del) {
			deleteChecked();
		}
	}

	/**
	 * Reads the search fields and loads page 1 with them. The dropdown filters send the chosen
	 * value under the names the save sends (orgId, riskLevelLabel, projectResultLabel); "全部"
	 * sends "".
	 */
	private void search() {
		filters.clear();
		filters.put("project_name", searchEdit.getText().toString().trim());
		// Before the first answer the dropdowns have no choices, so only project_name is sent.
		if (filtersFilled) {
			filters.put("orgId", valueOf(chooseOrg));
			filters.put("riskLevelLabel", valueOf(chooseLevel));
			filters.put("projectResultLabel", valueOf(chooseResult));
		}
		loadPage(1);
	}

	private void loadPage(final int pageNo) {
		// filters is the same map every time, so load more repeats the values of the last search.
		fxpgBo.listRisks(pageNo, filters, new FxpgBo.OnRisksLoadedListener() {
			@Override
			public void onLoaded(List<FxpgResp.Risk> risks) {
				// Page 1 replaces the rows; any later page is appended.
				if (pageNo == 1) {
					dataList.clear();
				}
				for (FxpgResp.Risk risk : risks) {
					dataList.add(toRow(risk));
				}
				// page moves only inside this callback, when an answer has arrived.
				page = pageNo;
				// A full page may have more behind it.
				loadMoreBtn.setVisibility(risks.size() >= BasePageBo.PAGE_SIZE ? View.VISIBLE : View.GONE);
				adapter.notifyDataSetChanged();
				// Runs after an answer because the dictionaries it reads are in DataMgr by then;
				// after the first call it returns at once.
				fillFilters();
				// The check covers the whole list, so an empty later page after full ones shows no
				// toast.
				if (dataList.isEmpty()) {
					TipUtils.showToast(RiskActivity.this, "暂无数据");
				}
			}
		});
	}

	/**
	 * Fills the three filter dropdowns once, from the dictionaries the first page stored in
	 * DataMgr, each led by "全部".
	 */
	private void fillFilters() {
		if (filtersFilled) {
			return;
		}
		DataMgr dataMgr = DataMgr.getInstance();
		// LinkedHashMap keeps "全部" first and the rest in server order; a repeated name keeps its
		// first position but takes the last id.
		Map<String, String> orgs = new LinkedHashMap<String, String>();
		orgs.put("全部", "");
		if (dataMgr.getSubOrgList() != null) {
			for (FxpgResp.Org org : dataMgr.getSubOrgList()) {
				orgs.put(org.getOrgName(), org.getOrgId());
			}
		}
		chooseOrg.setKeyValues(orgs);
		chooseLevel.setKeyValues(levels(dataMgr.getRiskLevelDc()));
		chooseResult.setKeyValues(levels(dataMgr.getProjectResultDc()));
		filtersFilled = true;
	}

	private Map<String, String> levels(List<FxpgResp.FxpgLevel> dc) {
		Map<String, String> keyValues = new LinkedHashMap<String, String>();
		keyValues.put("全部", "");
		if (dc != null) {
			for (FxpgResp.FxpgLevel level : dc) {
				keyValues.put(level.getLevel_name(), level.getLevel_value());
			}
		}
		return keyValues;
	}

	private String valueOf(SelectOne select) {
		String value = select.getValue();
		// No choice (null) is sent as "", the same as "全部".
		return value != null ? value : "";
	}

	/**
	 * One list row for risk. The rank picks the level icon: 1 to 4 is the position of the risk's
	 * level in the level dictionary (lowest first, capped at 4), 0 an unknown level. The rows have
	 * no date, so the date line stays empty.
	 */
	private RiskData toRow(FxpgResp.Risk risk) {
		RiskRow row = new RiskRow(risk);
		row.setRiskProject(risk.getProjectName());
		row.setRiskAddress(risk.getProjectAddress());
		String households = risk.getRelateHousehold();
		row.setRiskUsers("关联户：" + (households != null ? households : ""));
		int rank = 0;
		List<FxpgResp.FxpgLevel> levels = DataMgr.getInstance().getRiskLevelDc();
		if (levels != null && risk.getRiskLevelLabel() != null) {
			// Example: with a five-name dictionary, a label equal to the third name gives n = 2
			// and rank 3, the fifth gives min(5, 4) = 4, and a label matching none stays 0.
			for (int n = 0; n < levels.size(); n++) {
				if (risk.getRiskLevelLabel().equals(levels.get(n).getLevel_name())) {
					rank = Math.min(n + 1, 4);
					break;
				}
			}
		}
		row.setRank(rank);
		return row;
	}

	/**
	 * Delete mode ticks and unticks the row; the list opens the assessment's detail.
	 */
	private void onRowClick(View view, int position) {
		// A position past the rows, such as the footer's, is ignored.
		if (position >= dataList.size()) {
			return;
		}
		RiskData data = dataList.get(position);
		if (delMode) {
			// remove returns false only when the row was not ticked, and then it is added, so one
			// call both tests and toggles.
			if (!checked.remove(data)) {
				checked.add(data);
			}
			CheckBox chk = (CheckBox) view.findViewById(R.id.risk_checkBox);
			// The visible box is updated directly instead of rebinding the whole list.
			chk.setChecked(checked.contains(data));
		} else if (data instanceof RiskRow) {
			Intent intent = new Intent(this, FxpgDetailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("entity", ((RiskRow) data).getRisk());
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}

	/**
	 * Deletes the ticked records; once the server confirms they leave the list, and the list
	 * screens reload when they come back to the front.
	 */
	private void deleteChecked() {
		final List<RiskData> rows = new ArrayList<RiskData>();
		List<String> ids = new ArrayList<String>();
		for (RiskData data : dataList) {
			// Rows without an id are left out, so they stay ticked and stay in the list after the
			// delete.
			if (checked.contains(data) && data instanceof RiskRow
					&& !StringUtils.isEmptyOrNull(((RiskRow) data).getRisk().getId())) {
				rows.add(data);
				ids.add(((RiskRow) data).getRisk().getId());
			}
		}
		// rows and ids are filled in the same loop, so each row removed later matches an id that
		// was sent.
		fxpgBo.delByIds(ids, new FxpgBo.OnDeletedListener() {
			@Override
			public void onDeleted() {
				// Only the rows collected before the request leave; ticks made while waiting stay.
				dataList.removeAll(rows);
				checked.removeAll(rows);
				adapter.notifyDataSetChanged();
				// A list-mode screen that sees this flag reloads page 1 in onResume.
				DataMgr.getInstance().setRefreshList(true);
			}
		});
	}

	/**
	 * A row that keeps the assessment it shows, so that the detail screen and the delete can use
	 * it after the rows have travelled through Risk_DigActivity.
	 */
	public static class RiskRow extends RiskData {

		private static final long serialVersionUID = 1L;

		/**
		 * Serialized together with the row when it travels in an intent, so FxpgResp.Risk must be
		 * serializable as well.
		 */
		private final FxpgResp.Risk risk;

		public RiskRow(FxpgResp.Risk risk) {
			this.risk = risk;
		}

		public FxpgResp.Risk getRisk() {
			return risk;
		}
	}

	/**
	 * RiskAdapter over this screen's rows that also shows each row's ticked state. The check box
	 * takes no clicks of its own (risk_lv), so ticking goes through the row click.
	 */
	private class CheckableRiskAdapter extends RiskAdapter {

		CheckableRiskAdapter(int visibility) {
			// The base adapter is given dataList itself, so it sees every change once notified.
			super(RiskActivity.this, visibility, dataList);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = super.getView(position, convertView, parent);
			CheckBox chk = (CheckBox) view.findViewById(R.id.risk_checkBox);
			// Rebinding the box on every getView keeps a recycled row from showing another row's
			// tick.
			chk.setChecked(checked.contains(dataList.get(position)));
			return view;
		}
	}
}
