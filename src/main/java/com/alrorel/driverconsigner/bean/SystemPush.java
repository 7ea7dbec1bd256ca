/*
 * One push message as a DBFlow model; extending BaseModel lets an instance save, update and delete
 * itself through SystemPush_Table, which maps each field to a column.
 */
package com.alrorel.driverconsigner.bean;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class SystemPush extends BaseModel {

    public int id;
    public String type;
    public String msgId;
    public String content;
    public String timestamp;
    public String thumb;
    public String linkUrl;
    public int  read = 0; // 0 == false  1 == true
    public String backup1;
    public String backup2;

    /**
     * Leaves out backup1 and backup2.
     */
    @Override
    public String toString() {
        return "SystemPush{" +
                "id=" + id +
                ", type='" + type + '\'' +
                ", msgId='" + msgId + '\'' +
                ", content='" + content + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", thumb='" + thumb + '\'' +
                ", linkUrl='" + linkUrl + '\'' +
                ", read=" + read +
                '}';
    }
}
