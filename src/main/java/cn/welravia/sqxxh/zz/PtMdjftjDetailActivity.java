/*
 * Loads a dispute item from the "item" extra and hands it to the business object. It then lets the
 * user add parties through a dialog, pick a next step, save, submit, or open a more-options
 * screen. Added parties are kept in dataList and mirrored as child views in the party selector,
 * and deleting a unit removes both. Save and submit send the same party list and deleted-id list
 * to saveOrCommitMdjftj; they differ only in the "1"/"2" flag and in submit also running
 * checkSubmitForm.
 */
package cn.welravia.sqxxh.zz;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.welravia.foundation.activity.BaseActivity;
import cn.welravia.foundation.widget.ExtMoreSelect;
import cn.welravia.foundation.widget.SelectOne;
import cn.welravia.sqxxh.adapter.ResidendAdapter;
import cn.welravia.sqxxh.bo.PtMdjftjBo;
import cn.welravia.sqxxh.bo.listener.OnBtnClickListener;
import cn.welravia.sqxxh.resp.MdjftjResp;
import cn.welravia.sqxxh.resp.PartyMan;
import cn.welravia.sqxxh.zz.base.ExtHeaderView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 矛盾纠纷调解详情
 */
public class PtMdjftjDetailActivity extends BaseActivity implements
		View.OnClickListener, OnBtnClickListener {

	private ExtHeaderView header;

	private PtMdjftjBo bo;

	private Button addBtn;

	private Button submitBtn;

	private ExtMoreSelect partyName;

	private SelectOne nextStepInfoArray;

	/**
	 * Replaced from the business object right before each save or submit call, so it always
	 * reflects the deletions held there at that moment.
	 */
	private List<String> delCirsidList = new ArrayList<String>();

	private MdjftjResp.MdjftjDisputeItem item;

	/**
	 * Parties added through the dialog on this screen; it is passed to every save or submit call
	 * and shrinks when a party's unit is deleted.
	 */
	private List<PartyMan> dataList = new ArrayList<PartyMan>();

	@Override
	public int getContentView() {
		return R.layout.pt_mdjftj_add;
	}

	@Override
	public void initComponent() {
		// getExtras() is used directly, so the launching intent must carry extras; the item is
		// kept because the more-options button later reads its dispute-result list.
		item = (MdjftjResp.MdjftjDisputeItem) getIntent().getExtras().getSerializable(
				"item");
		header = (ExtHeaderView) findViewById(R.id.header);
			header.setTitle("矛盾纠纷调解详情");
		header.setBtn2Visible(View.VISIBLE);
		header.registBtn2("更多", this);

		bo = new PtMdjftjBo(this);


		// The item is handed over before any listener is registered; the next-step and
		// more-options handlers later read the response through bo.getResp().
		bo.initDetailMdjftj(item);

		partyName = (ExtMoreSelect) findViewById(R.id.partyName);
		addBtn = (Button) findViewById(R.id.addBtn);
		addBtn.setOnClickListener(this);
		submitBtn = (Button) findViewById(R.id.submitBtn);
		submitBtn.setOnClickListener(this);
		partyName.registOnClickListener2(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				WriteResidentDialog dialog = new WriteResidentDialog(
						PtMdjftjDetailActivity.this,
						new WriteResidentDialog.OnSaveListener() {

							@Override
							public void onSave(final PartyMan data) {
								dataList.add(data);
								final ResidentUnit unit = new ResidentUnit(
										PtMdjftjDetailActivity.this
												.getApplicationContext());
								// The listener captures this exact data and unit, so with several
								// parties added, deleting one removes only its own list entry and
								// view.
								unit.registOnDelListener(new ResidentUnit.OnDelListener() {

									@Override
									public void onDel() {
										dataList.remove(data);
										partyName.removeChild(unit);
									}
								});
								unit.setName(data.getIName());
								unit.setAddress(data.getIHouseSource());
								// Only "F" maps to 女; any other value, including null, shows 男.
								unit.setGender("F".equals(data.getIGender()) ? "女"
										: "男");
								unit.setAge(data.getIBirthday());
								partyName.addChildView(unit);
								ImageView img = new ImageView(
										PtMdjftjDetailActivity.this
												.getApplicationContext());
								LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
										LinearLayout.LayoutParams.FILL_PARENT, 10);
								img.setLayoutParams(params);
								partyName.addChildView(img);
							}
						});
				// Touches outside the dialog do not close it.
				dialog.setCanceledOnTouchOutside(false);
				dialog.show();

			}
		});

		nextStepInfoArray = (SelectOne) findViewById(R.id.nextStepInfoArray);
		nextStepInfoArray
				.registOnSelectedListener(new SelectOne.ExtSpinnerOnSelectedListener() {

					@Override
					public void onSelected(String val, String name) {
						// The flow instance id comes from the response held by the business
						// object, so that response must be loaded before a step is picked.
						bo.changeNextStaffArray(
								val,
								name,
								bo.getResp().getFlowInfo().getFlowInsId());
					}

				});

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		case R.id.addBtn: {
			// Saving (flag "1") needs only checkForm to pass; the null check short-circuits before
			// bo is used.
			if (bo == null || bo.checkForm() == false) {
				return;
			} else {
				delCirsidList = bo.getDelCirsidList();
				bo.saveOrCommitMdjftj("1", null, dataList, delCirsidList);
				return;
			}

		}
		case R.id.submitBtn: {
			// Submitting (flag "2") also needs checkSubmitForm, which runs only after checkForm
			// has passed.
			if (bo == null || bo.checkForm() == false
					|| bo.checkSubmitForm() == false) {
				return;
			} else {
				delCirsidList = bo.getDelCirsidList();
				bo.saveOrCommitMdjftj("2", null, dataList, delCirsidList);
				return;
			}

		}
		case R.id.btn2: {
			final Intent intent = new Intent(this, PtMdjftjMoreDialog.class);
			// The three lists travel as serializable extras under the keys the more-options screen
			// reads back: "entity", "insFlowList" and "attachmentList".
			intent.putExtra("entity", (Serializable) item.getContradDisputeResList());
			intent.putExtra("insFlowList", (Serializable) bo.getResp().getInsFlowList());
			intent.putExtra("attachmentList", (Serializable) bo.getResp().getAttachList());
			startActivity(intent);
		}
		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The adapter's selection collections are static, so they are cleared on every resume to
		// keep selections from another screen from showing up here.
		ResidendAdapter.selectedData.clear();
		ResidendAdapter.selectedIds.clear();
	}
}
