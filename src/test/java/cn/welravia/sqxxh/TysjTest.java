package cn.welravia.sqxxh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.ListAdapter;

import cn.welravia.foundation.widget.OutputLable;
import cn.welravia.sqxxh.zz.tysj.pt.activity.PtTysjAddActivity;
import com.google.gson.JsonObject;
import android.widget.ListView;

import cn.welravia.sqxxh.zz.R;
import cn.welravia.sqxxh.zz.tysj.pt.activity.PtTysjActivity;
import cn.welravia.sqxxh.zz.tysj.pt.resp.TysjResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Json;

/** Issue 7, jobs 43–46: general events (通用事件, event 50). */
public class TysjTest extends EventsTestSupport {

	@Test
	public void job43_listShowsTheOrgsEventsAndTheTodoEntryOnlyOpenOnes() {
		PtTysjActivity all = openFromMenu(PtTysjActivity.class, null);
		ListAdapter rows = rows((ListView) all.findViewById(R.id.ct_listview));
		String seen = "";
		for (int i = 0; i < rows.getCount(); i++) {
			seen += ((TysjResp.TysjItem) rows.getItem(i)).getEventCondition() + ";";
		}
		assertTrue(seen, seen.contains("海虹社区1号楼路灯损坏") && seen.contains("海虹社区健身器材损坏"));
		assertFalse("another org's event", seen.contains("海发社区积水"));

		PtTysjActivity todo = openFromTodo("通用事件", PtTysjActivity.class);
		rows = rows((ListView) todo.findViewById(R.id.ct_listview));
		seen = "";
		for (int i = 0; i < rows.getCount(); i++) {
			seen += ((TysjResp.TysjItem) rows.getItem(i)).getEventCondition() + ";";
		}
		assertTrue(seen, seen.contains("海虹社区1号楼路灯损坏"));
		assertFalse("a done event is no to-do", seen.contains("海虹社区健身器材损坏"));
	}

	@Test
	public void job44_reportAnEventWithPartiesAPhotoAndTheNextHandler() {
		PtTysjActivity list = openFromMenu(PtTysjActivity.class, null);
		headerButton(list.getWindow().getDecorView());
		final PtTysjAddActivity add = Robolectric.buildActivity(PtTysjAddActivity.class,
				nextStarted(list, PtTysjAddActivity.class)).setup().get();
		View form = add.getWindow().getDecorView();
		waitFor("the new event's code", () -> ((OutputLable) add.findViewById(R.id.mediationCode)).getValue().startsWith("TY"));

		// parties: one resident picked from the server's list, one typed in
		form.findViewById(R.id.partyName).findViewById(R.id.addBtn1).performClick();
		Dialog pick = ShadowDialog.getLatestDialog();
		ListView residents = (ListView) pick.findViewById(R.id.ct_listview);
		rows(residents);
		residents.getAdapter().getView(0, null, residents).findViewById(R.id.selectBtn).performClick();
		headerButton(pick.getWindow().getDecorView());
		form.findViewById(R.id.partyName).findViewById(R.id.addBtn2).performClick();
		Dialog write = ShadowDialog.getLatestDialog();
		type(write.getWindow().getDecorView(), R.id.name, "赵六");
		type(write.getWindow().getDecorView(), R.id.age, "52");
		headerButton(write.getWindow().getDecorView());
		takePhoto(add);

		String what = "测试上报事件" + System.nanoTime();
		type(form, R.id.qkcj, what);
		type(form, R.id.dsrsq, "请处理");
		type(form, R.id.jbr, "管理员");
		type(form, R.id.xcyclqk, "已到现场");
		type(form, R.id.jbrsq, "转街道处理");
		date(form, R.id.mediationDate, "2015-05-10");
		date(form, R.id.xcyclrq, "2015-05-02");
		add.findViewById(R.id.submitBtn).performClick();
		assertEquals("受理日期不能为空", String.valueOf(error(form, R.id.acceptedDate)));

		date(form, R.id.acceptedDate, "2015-05-01");
		choose(form, R.id.nextStepInfoArray, "提交处理");
		pickPerson(add, "陈街道");
		add.findViewById(R.id.submitBtn).performClick();
		waitFor("the list again", () -> shadowOf(add).getNextStartedActivity() != null);

		JsonObject saved = stored("tysj", "eventCondition", what);
		assertEquals("004", Json.str(saved, "status"));
		assertEquals("陈街道", Json.str(saved, "nextUser"));
		String parties = saved.get("handleUserList").toString();
		assertTrue(parties, parties.contains("张三") && parties.contains("赵六"));
		assertEquals("temp.png", Json.str(saved.getAsJsonArray("attachList").get(0).getAsJsonObject(), "annexName"));
	}
}
