/*
 * An xUtils ORM row for table "gift". Its fields map to columns and are filled through setters
 * only. The key is the string id, which the caller supplies, since autoGen is false.
 */
package com.brateza.patient.model.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/** A gift in the local chat database (BzChat): table "gift", keyed by GiftId. */
@Table(name = "gift")
public class GiftTable {
    /**
     * Must be set before saving; rows with the same id share one key.
     */
    @Column(name = "id", isId = true, autoGen = false)
    private String id;
    @Column(name = "fullName")
    private String fullName;
    @Column(name = "imgPath")
    private String imgPath;
    /**
     * Kept as text, the same as ChatGift's Price, and never parsed here.
     */
    @Column(name = "price")
    private String price;
    @Column(name = "integral")
    private int integral;
    /**
     * An int column that defaults to 0 when unset.
     */
    @Column(name = "sortCode")
    private int sortCode;
    @Column(name = "remark")
    private String remark;
    @Column(name = "createDate")
    private String createDate;

    public void setId(String id) {
        this.id = id;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public void setSortCode(int sortCode) {
        this.sortCode = sortCode;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }
}
