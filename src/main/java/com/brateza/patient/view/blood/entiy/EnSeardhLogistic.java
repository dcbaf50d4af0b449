package com.brateza.patient.view.blood.entiy;

/**
 * One courier company of /Common/SearchLogisticShipperCode: its name (Text) and shipper code
 * (Value).
 */
public class EnSeardhLogistic {
    private String Text;
    private String Value;

    public String getText() { return Text; }
    public void setText(String text) { Text = text; }

    public String getValue() { return Value; }
    public void setValue(String value) { Value = value; }
}
