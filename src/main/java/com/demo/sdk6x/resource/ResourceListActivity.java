/*
 * Lets the user browse the video platform's resources one level at a time. On start it lists the
 * root control units, and each tapped row queries what lies beneath it on a new worker thread. The
 * worker collects the SDK's results into one list and hands that list, or an error text, to
 * MsgHandler as a Message. The handler runs on the main thread and either replaces the adapter's
 * data or shows a toast. Tapping a camera stores it and fetches its details into TempData without
 * changing the list.
 */
package com.demo.sdk6x.resource;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.valteno.insigma.R;
import com.demo.sdk6x.callback.MsgIds;
import com.demo.sdk6x.data.Config;
import com.demo.sdk6x.data.TempData;
import com.demo.sdk6x.utils.UIUtil;
import com.hikvision.vmsnetsdk.CameraInfo;
import com.hikvision.vmsnetsdk.CameraInfoEx;
import com.hikvision.vmsnetsdk.ControlUnitInfo;
import com.hikvision.vmsnetsdk.RegionInfo;
import com.hikvision.vmsnetsdk.VMSNetSDK;

import java.util.ArrayList;
import java.util.List;

/**
 * 资源列表界面：从根控制中心起逐级浏览控制中心、区域和摄像机，点击摄像机时保存其信息
 */
public class ResourceListActivity extends Activity {
	private ListView listView;
	private ResourceListAdapter adapter;
	private MsgHandler handler;
	private String servAddr;
	private String sessionID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.resource_list_activity);
		handler = new MsgHandler();
		servAddr = Config.getIns().getServerAddr();
		// The server address and session id are read once, so login data must already be stored in
		// TempData before this screen opens; with none stored this line throws.
		sessionID = TempData.getIns().getLoginData().getSessionID();

		adapter = new ResourceListAdapter(this, null);
		listView = (ListView) findViewById(R.id.ctrlunit_list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The tapped item decides the query: a control unit or region lists its children,
				// and a camera fetches its details.
				Object item = adapter.getItem(position);
				if (item instanceof CameraInfo) {
					// The camera is stored before its details are queried, so CameraInfo already
					// names the tapped camera by the time CameraInfoEx is filled.
					TempData.getIns().setCameraInfo((CameraInfo) item);
				}
				query(item);
			}
		});
		// 获取根控制中心
		query(null);
	}

	/**
	 * 在后台线程中查询：null为根控制中心，控制中心和区域为其下级资源，摄像机为其扩展信息
	 */
	private void query(final Object item) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				VMSNetSDK sdk = VMSNetSDK.getInstance();
				// One list receives every result of this query, in call order: control units, then
				// regions, then cameras. For example, a unit with one sub unit, one region and one
				// camera yields three rows in that order.
				List list = new ArrayList();
				if (item == null) {
					// The parent id "0" asks for the root level.
					if (report(sdk.getControlUnitList(servAddr, sessionID, "0", list), MsgIds.GET_C_F_NONE_FAIL)) {
						handler.obtainMessage(MsgIds.GET_C_F_NONE_SUC, list).sendToTarget();
					}
				} else if (item instanceof ControlUnitInfo) {
					String id = ((ControlUnitInfo) item).getControlUnitID();
					boolean ok = report(sdk.getControlUnitList(servAddr, sessionID, id, list), MsgIds.GET_CU_F_CU_FAIL);
					// The non-short-circuit | runs every query and reports each failure on its
					// own. ok ends true if at least one query succeeded, so a partial result is
					// still shown.
					ok = report(sdk.getRegionListFromCtrlUnit(servAddr, sessionID, id, list), MsgIds.GET_R_F_C_FAIL) | ok;
					ok = report(sdk.getCameraListFromCtrlUnit(servAddr, sessionID, id, list), MsgIds.GET_C_F_C_FAIL) | ok;
					// The combined failure is posted only when every query failed. With all three
					// failing, four failure messages go out and the list keeps its old rows.
					if (report(ok, MsgIds.GET_SUB_F_C_FAIL)) {
						handler.obtainMessage(MsgIds.GET_SUB_F_C_SUC, list).sendToTarget();
					}
				} else if (item instanceof RegionInfo) {
					String id = ((RegionInfo) item).getRegionID();
					boolean ok = report(sdk.getRegionListFromRegion(servAddr, sessionID, id, list), MsgIds.GET_R_F_R_FAIL);
					ok = report(sdk.getCameraListFromRegion(servAddr, sessionID, id, list), MsgIds.GET_C_F_R_FAIL) | ok;
					if (report(ok, MsgIds.GET_SUB_F_R_FAILED)) {
						handler.obtainMessage(MsgIds.GET_SUB_F_R_SUC, list).sendToTarget();
					}
				} else if (item instanceof CameraInfo) {
					CameraInfoEx cameraInfoEx = new CameraInfoEx();
					if (sdk.getCameraInfoEx(servAddr, sessionID, ((CameraInfo) item).getId(), cameraInfoEx)) {
						TempData.getIns().setCameraInfoEx(cameraInfoEx);
					} else {
						// This toast is raised from the worker thread; UIUtil.showToast posts it
						// to the main looper.
						UIUtil.showToast(ResourceListActivity.this,
								getString(R.string.fetch_reslist_failed, UIUtil.getErrorDesc()));
					}
				}
			}
		}).start();
	}

	/**
	 * 查询失败时发出失败消息，带上错误描述；返回查询是否成功
	 */
	private boolean report(boolean ok, int failMsgId) {
		// The SDK's last error text is read right after the failed call and travels as msg.obj to
		// the handler's toast.
		if (!ok) {
			handler.obtainMessage(failMsgId, UIUtil.getErrorDesc()).sendToTarget();
		}
		return ok;
	}

	/**
	 * 自定义消息处理器：成功时显示资源列表，失败时提示错误
	 */
	private final class MsgHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			// Only the three success ids carry a List. Every other what is a failure whose obj is
			// the error text.
			switch (msg.what) {
			case MsgIds.GET_C_F_NONE_SUC:
			case MsgIds.GET_SUB_F_C_SUC:
			case MsgIds.GET_SUB_F_R_SUC:
				adapter.setData((List) msg.obj);
				break;
			default:
				UIUtil.showToast(ResourceListActivity.this,
						getString(R.string.fetch_reslist_failed, msg.obj));
				break;
			}
		}
	};
}
