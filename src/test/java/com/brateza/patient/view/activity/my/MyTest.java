/*
 * Checks the Me section's smaller screens: case bags and their photos, collected posts, feedback
 * and help, shipping addresses, delivery of a prescription, donations, gifts sent and the
 * drugstore map. Before each test a fresh Host is launched and WalletTest.signIn adds a patient
 * with a balance of 100 and saves it as the signed-in user. Tests seed rows straight into
 * Backend.store() through row, open screens by name with host.start, and then check texts, toasts
 * or the rows the screens wrote back.
 */
package com.brateza.patient.view.activity.my;

import android.view.MotionEvent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import standin.backend.Backend;
import standin.console.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Case bags, collection, help and feedback, addresses, delivery, charity, gifts sent, drugstore map. */
@RunWith(RobolectricTestRunner.class)
public class MyTest {
    private Host host;
    private String patientId;

    @Before
    public void signIn() throws Exception {
        host = Host.launch();
        patientId = WalletTest.signIn("13900000002");
    }

    /**
     * Builds an ordered row from alternating column names and values, e.g. row("Collection",
     * "PatientId", id, "CircleMessageId", "cm-001") gives two columns, and adds it to the table;
     * an odd argument count throws ArrayIndexOutOfBoundsException at the last name, and a
     * non-String name fails the cast.
     */
    private JSONObject row(String table, Object... kv) {
        JSONObject r = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) r.put((String) kv[i], kv[i + 1]);
        return Backend.store().add(table, null, r);
    }

    @Test
    public void caseBagWithAPhotoIsListed() throws Exception {
        // The new case bag is named 心电图, and its first photo comes from the album choice.
        host.start("CaseBagActivity").click("tv_right").type("?", "心电图").dialog("下一步").dialog("从手机相册选择");
        assertEquals("心电图", host.text("case_name"));
        // A photo is then added by camera in the first grid cell and another from the album in the
        // second; after these picks the grid holds 3 cells.
        host.item("listview", 0).item("dragGridView", 0).dialog("拍照");
        host.item("dragGridView", 1).dialog("从手机相册选择");
        assertEquals(3, ((android.widget.GridView) host.view("dragGridView")).getCount());
        // The hint dialog is dismissed, the first photo deleted after confirming, and tv_right
        // saves; the update-success toast must be the only toast.
        host.click("tv_right").dialog("我知道了").click("item_delete#0").dialog("确定").click("tv_right");
        assertEquals(Arrays.asList("更新成功"), host.toasts());
        // Reopened, the list shows one page for the bag, and the stored image starts with http.
        host.back().back().start("CaseBagActivity");
        assertEquals("1页", host.text("case_pageSize"));
        assertTrue(Backend.store().all("CaseBag").get(0).getString("Image").startsWith("http"));
    }

    @Test
    public void draggingAPhotoReordersThePages() throws Exception {
        // Created with no photo chosen; two photos are then added from the album.
        host.start("CaseBagActivity").click("tv_right").type("?", "心电图").dialog("下一步").dialog("暂不选择");
        host.item("listview", 0).item("dragGridView", 0).dialog("从手机相册选择");
        host.item("dragGridView", 1).dialog("从手机相册选择");
        // The first Case row's id is kept to find that page again after the drag.
        String first = Backend.store().all("Case").get(0).getString("CaseId");
        host.click("tv_right").dialog("我知道了");
        android.widget.GridView grid = (android.widget.GridView) host.view("dragGridView");
        View a = grid.getChildAt(0), b = grid.getChildAt(1);
        // All three events share the down time t, so the grid reads them as one gesture: down in
        // the first cell, move to the second, up there, all at the first cell's vertical middle.
        long t = android.os.SystemClock.uptimeMillis();
        int y = a.getTop() + a.getHeight() / 2;
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, a.getLeft() + 5}, {MotionEvent.ACTION_MOVE, b.getLeft() + 5},
                {MotionEvent.ACTION_UP, b.getLeft() + 5}}) {
            grid.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], e[1], y, 0));
        }
        host.click("tv_right");
        // After saving, the page that was first has SortCode 1.
        assertEquals(1, Backend.store().get("Case", "CaseId", first).getIntValue("SortCode"));
    }

    @Test
    public void collectionListsEachCollectedPostOnce() throws Exception {
        // One collected post is seeded; the list must show it as a single row.
        row("Collection", "PatientId", patientId, "CircleMessageId", "cm-001");
        host.start("CollectActivity");
        assertEquals(1, rows());
    }

    /** The rows of the showing zListView, without its header and footer. */
    private int rows() {
        android.widget.ListView l = (android.widget.ListView) host.view("zListView");
        // A ListView with headers or footers wraps its adapter, whose count includes them; e.g. 3
        // entries with one header and one footer give 1 row.
        return l.getAdapter().getCount() - l.getHeaderViewsCount() - l.getFooterViewsCount();
    }

    @Test
    public void feedbackNeedsContentAndHelpIsListed() throws Exception {
        // Saving with nothing typed gives the missing-content toast before the filled save
        // succeeds; the toasts are checked in that order.
        host.start("FeedbackActivity").click("tv_right");
        host.type("edittext", "很好用").click("tv_right");
        assertEquals(Arrays.asList("您还没有填写内容", "操作成功"), host.toasts());
        assertEquals("很好用", Backend.store().all("Feedback").get(0).getString("Content"));
        host.start("HelpActivity");
        assertEquals("如何添加医生？", host.text("askmessage_tv"));
    }

    @Test
    public void addressAddedIsListedSetDefaultAndDeleted() throws Exception {
        host.start("SettingActivity").click("address");
        // Each address is first saved with the seven-digit phone 1380000, which the form refuses;
        // retyping a full 11-digit number saves it, with the region confirmed in the picker
        // through tv_right.
        for (String name : new String[]{"李四", "王五"}) {
            host.click("add_address").type("consignee_et", name).type("phone_et", "1380000").click("address_layout")
                    .click("tv_right").type("detail_et", "王府井1号").click("confirm_btn");
            assertEquals("请填写正确的手机号", host.toasts().get(0));
            host.type("phone_et", "13800000001").click("confirm_btn");
            assertEquals(Arrays.asList("操作成功"), host.toasts());
        }
        // The second row shows the confirmed region 北京市北京市东城区 joined before the detail.
        assertEquals("北京市北京市东城区王府井1号", host.text("address_tv#1"));
        // Making row 1 the default marks it in its default_tv.
        host.click("set_default_layout#1");
        assertEquals("默认地址", host.text("default_tv#1"));
        // Deleting row 0 after the confirm dialog leaves one row, named 王五, and one stored
        // address.
        host.click("del_layout#0").dialog("删除");
        assertEquals("王五", host.text("name_tv"));
        assertEquals(1, Backend.store().all("ShippingAddress").size());
    }

    @Test
    public void deliveryGoesToTheChosenAddress() throws Exception {
        // The seeded default row's province, city and district ids must come out as 北京市北京市东城区 on
        // the screen.
        row("ShippingAddress", "ShippingAddressId", "a1", "PatientId", patientId, "Consignee", "李四",
                "ConsigneePhone", "13800000001", "ProvinceId", "110000", "CityId", "110100", "DistrictId", "110101",
                "Detail", "王府井1号", "IsDefault", 1);
        row("Prescription", "PrescriptionId", "p1", "PatientId", patientId);
        // Opened for prescription p1, it shows the default address; saving writes a Deliver row
        // with that address's detail.
        host.start("ChooseAddressctivity", "PrescriptionId=p1");
        assertEquals("北京市北京市东城区王府井1号", host.text("address_tv"));
        host.click("tv_right");
        assertEquals(Arrays.asList("操作成功"), host.toasts());
        assertEquals("王府井1号", Backend.store().all("Deliver").get(0).getString("Detail"));
    }

    @Test
    public void deliveryAfterAnAddressIsAddedGoesToTheOneShownChosen() throws Exception {
        // Two addresses with no IsDefault column; each uses its id as both consignee and detail,
        // so the Deliver row shows which one was used.
        for (String id : new String[]{"a1", "a2"}) row("ShippingAddress", "ShippingAddressId", id, "PatientId", patientId,
                "Consignee", id, "ConsigneePhone", "13800000001", "ProvinceId", "110000", "CityId", "110100", "DistrictId", "110101", "Detail", id);
        row("Prescription", "PrescriptionId", "p1", "PatientId", patientId);
        host.start("ChooseAddressctivity", "PrescriptionId=p1");
        ((android.widget.ListView) host.view("listview")).getChildAt(1).performClick();
        host.click("add_address").type("consignee_et", "王五").type("phone_et", "13800000001").click("address_layout")
                .click("tv_right").type("detail_et", "王府井1号").click("confirm_btn");
        // Whatever name the screen shows after returning from the add form counts as the choice,
        // and the delivery must go to that same consignee.
        String shownChosen = host.text("name_tv");
        host.click("tv_right");
        assertEquals(shownChosen, Backend.store().all("Deliver").get(0).getString("Consignee"));
    }

    @Test
    public void donationFromTheBalanceIsRecorded() throws Exception {
        // Across both tries the only toast is the insufficient-balance one; 1000 comes out as a
        // 10.00 donation, so the input counts hundredths, and the stored balance drops from 100 to
        // 90.
        host.start("DonateActivity", "type=donate").type("editText", "20000").click("next");
        host.type("editText", "1000").click("next").dialog("确定");
        assertEquals(Arrays.asList("余额不足"), host.toasts());
        assertEquals("10.00元", host.text("money"));
        assertEquals(90.0, Backend.store().get("Patient", "PatientId", patientId).getDoubleValue("Amount"), 0.001);
        host.click("finish").start("CharityCenterActivity").click("donation");
        // The charity center's donation screen shows the new balance 90 without decimals.
        assertEquals("90", host.text("balance"));
        host.click("tv_right").click("tv_right");
        assertTrue(host.view("balance_layout").isShown());
    }

    @Test
    public void charityButtonsWithNoCharityListedKeepTheScreen() throws Exception {
        // The Charity rows are cleared through the list all() returns, leaving nothing to donate
        // to; host.top with the class is the check that the donation button keeps
        // CharityCenterActivity on top.
        Backend.store().all("Charity").clear();
        host.start("CharityCenterActivity").click("donation");
        host.top(CharityCenterActivity.class);
    }

    @Test
    public void giftsSentAreListedOnce() throws Exception {
        // One gift row with an empty image; the list must show it once, with the doctor's name.
        row("GiftSend", "PatientId", patientId, "DoctorName", "王明", "Points", 5, "Time", "2026-12-01", "Image", "");
        host.start("GiftCheckActivity");
        assertEquals(1, rows());
        assertEquals("王明", host.text("from"));
    }

    @Test
    public void drugstoreMapShowsTheTappedStore() throws Exception {
        // The gps control places the device at 39.91, 116.40 in 北京市 before the map opens; the
        // one-second wait lets the map screen settle.
        host.control("gps", "39.91", "116.40", "北京市");
        host.start("LocationBaiduMap").waitMs(1000);
        // Picking a store by name opens its info panel with the store's phone number.
        host.dialog("同仁堂东城店");
        assertEquals("010-65250001", host.text("tel_tv"));
        // Choosing Baidu Maps while it is not installed gives an error toast, and the info panel
        // stays visible.
        host.click("to_baiduMap_layout").dialog("百度地图");
        assertEquals(Arrays.asList("您尚未安装百度地图app或app版本过低!"), host.toasts());
        assertEquals(View.VISIBLE, host.view("id_marker_info").getVisibility());
    }
}
