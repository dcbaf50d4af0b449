/*
 * Shows the details of one medicine, received as the Serializable extra "medicine" that the
 * prescription screen passes when a row is tapped. Symptom and usage text go through ToDBC first,
 * so full-width characters are displayed as their half-width ASCII forms.
 */
package com.brateza.patient.view.activity.prescription;

import android.os.Bundle;
import android.widget.TextView;

import com.brateza.patient.R;
import com.brateza.patient.control.tool.ActivityCollector;
import com.brateza.patient.model.entity.EnMedicine;
import com.brateza.patient.view.activity.BaseActivity;

/**药物信息界面
 * @Title: MedicineInfoActivity.java
 */

public class MedicineInfoActivity extends BaseActivity{

	private TextView short_name_tv,name_tv, id_tv, quantity_tv,usedsymptom_tv,
    usage_tv,comefrom_tv;
	
	private EnMedicine enMedicine;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_medicine_info);
		ActivityCollector.getInstance().addActivity(this);
		
        initView();
        initListener();
        initData();
	}
	
	/**初始化UI组件名称*/
	private void initView()
	{
		short_name_tv = (TextView) findViewById(R.id.short_name_tv);
		name_tv = (TextView) findViewById(R.id.name_tv);
		id_tv = (TextView) findViewById(R.id.id_tv);
		quantity_tv = (TextView) findViewById(R.id.quantity_tv);
		usedsymptom_tv = (TextView) findViewById(R.id.usedsymptom_tv);
		usage_tv = (TextView) findViewById(R.id.usage_tv);
		comefrom_tv = (TextView) findViewById(R.id.comefrom_tv);
	}
	
	private void initListener()
	{
	}
	
	/**初始化页面数据*/
	private void initData()
	{
		// The extra must be present, because every following line dereferences it.
		enMedicine = (EnMedicine) getIntent().getSerializableExtra("medicine");
		setTitleText(enMedicine.Name);
		short_name_tv.setText(enMedicine.ShortName);
		name_tv.setText(enMedicine.Name);
		id_tv.setText(enMedicine.Identifier);
		// Joins quantity and unit with a slash; a Quantity of 10 shows as "10 / " followed by
		// Each.
		quantity_tv.setText(enMedicine.Quantity + " / " + enMedicine.Each);
		usedsymptom_tv.setText(ToDBC(enMedicine.UsedSymptom));
		usage_tv.setText(ToDBC(enMedicine.Usage));
		comefrom_tv.setText(enMedicine.ComeFrom);
	}
	
    /** 全角字符转半角字符 */
    public static String ToDBC(String input) {
        // Works on a copy of the characters; a null input is not handled here.
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            // 12288 is U+3000, the ideographic space, which becomes the ASCII space 32.
            if (c[i] == 12288) {
                c[i] = (char) 32;
                continue;
            }
            // Codes 65281 to 65374 (U+FF01 to U+FF5E) move down by 65248 to 33 to 126. Full-width
            // 'Ａ', 65313, becomes 65, 'A'.
            if (c[i] > 65280 && c[i] < 65375)
                c[i] = (char) (c[i] - 65248);
        }
        return new String(c);
    }
	
	@Override
	protected void onDestroy() {
		// Unregisters from the collector before the superclass tears the screen down.
		ActivityCollector.getInstance().removeActivity(this);
		super.onDestroy();
	}
}
