/*
 * xUtils database entity that stores one contact id per row in table LatelyConversatSearchBean.
 * The id column is marked as the table's key.
 */
package com.velrania.medicalsupplies.yun.chat.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "LatelyConversatSearchBean")
public class LatelyConversatSearchBean {

    /**
     * The key column "id" maps to the field named Id.
     */
    @Column(name = "id", isId = true)
    private int Id;
    @Column(name = "contactId")
    private String contactId;

    public String getContactId() {
        return contactId;
    }

    public int getId() {
        return Id;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public void setId(int id) {
        Id = id;
    }
}
