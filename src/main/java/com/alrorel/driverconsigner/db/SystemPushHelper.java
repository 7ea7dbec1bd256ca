/*
 * Keeps system push messages in the DBFlow SystemPush table, keyed by an int id, through one
 * shared instance. Insert, update, lookup and delete follow a single pattern: insertOne calls
 * findOneById and then either saves or updates. findAllInApplication loads every row and filters
 * by type in memory. getUnreadCount and clearUnread both start from that filtered list, so notice
 * rows are never counted and never marked read. Read state is an int field: 0 counts as unread,
 * and clearUnread writes 1.
 */
package com.alrorel.driverconsigner.db;

import com.alrorel.driverconsigner.bean.SystemPush;
import com.alrorel.driverconsigner.bean.SystemPush_Table;
import com.alrorel.driverconsigner.utils.Logger;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.ArrayList;
import java.util.List;

public class SystemPushHelper {
    private String TAG = "SystemPushHelper";

    private static final SystemPushHelper instance = new SystemPushHelper();

    private SystemPushHelper(){}

    public static SystemPushHelper getInstance(){
        return instance;
    }

    /**
     * 插入一条数据
     * @param push
     */
    public boolean insertOne(SystemPush push) {
        // A null push throws NullPointerException on push.id, before update's null check is
        // reached.
        SystemPush msg = findOneById(push.id);
        if (msg == null) {
            return push.save();
        }
        return update(push);
    }

    /**
     * 插入多条数据
     * @param list
     */
    public void insertMore(List<SystemPush> list){
        // Null entries are skipped and each save result is ignored, so one failed row does not
        // stop the rest.
        for (int i = 0, length = list.size(); i < length; i++) {
            SystemPush note = list.get(i);
            if(note!=null){
                note.save();
            }
        }
    }

    /**
     * 更新一条数据
     * @param push
     */
    public boolean update(SystemPush push) {
        if (push != null) {
            return push.update();
        }else{
            throw new RuntimeException("user为空");
        }
    }

    /**
     * 根据id查询对应数据
     * @param id
     * @return
     */
    public SystemPush findOneById(int id) {
        // querySingle yields null when no row has this id, which insertOne takes as the signal to
        // insert.
        SystemPush systemPush = SQLite.select()
                //查询的表格
                .from(SystemPush.class)
                .where(SystemPush_Table.id.eq(id))
                .querySingle();
        return systemPush;
    }

    /**
     * 查询所有数据
     * @return
     */
    public List<SystemPush> findAll() {
        List<SystemPush> systemPushList = SQLite.select()
                .from(SystemPush.class)
                .queryList();
        // The full list is stringified and logged at error level on each call.
        Logger.e(TAG, "查询全部系统推送结果 " + systemPushList.toString());
        return systemPushList;
    }

    /**
     * 查询所有在应用内的系统推送数据, notice类型排除
     * @return
     */
    public List<SystemPush> findAllInApplication() {
        List<SystemPush> systemPushList = SQLite.select()
                .from(SystemPush.class)
                .queryList();
        // An empty table returns the query's own list rather than a new one.
        if(systemPushList.size() == 0){
            return systemPushList;
        }
        else{
            List<SystemPush> systemPushes = new ArrayList<>();
            // This is a whitelist. Only the six listed types are kept, so notice rows and any
            // unlisted type are dropped. Each row's type must be non-null because equals is called
            // on it.
            for(int i = 0; i<systemPushList.size(); i++){
                SystemPush systemPush = systemPushList.get(i);
                // Matching is case-sensitive: a row whose type is "Notice" matches no branch and
                // is dropped like any unlisted type.
                if(systemPush.type.equals("notice")){
                    // notice类型不计入应用内消息
                }else if(systemPush.type.equals("driverOrderMsg") || systemPush.type.equals("shipperOrderMsg")){
                    systemPushes.add(systemPush);
                }else if(systemPush.type.equals("shipperCatMsg")){
                    systemPushes.add(systemPush);
                }else if(systemPush.type.equals("assignGoodsMsg")){
                    systemPushes.add(systemPush);
                }else if(systemPush.type.equals("auditFailed")){
                    systemPushes.add(systemPush);
                }else if(systemPush.type.equals("addSourceTemplate")){
                    systemPushes.add(systemPush);
                }
            }
            return systemPushes;
        }
    }

    /**
     * 消息未读数
     */
    public int getUnreadCount(){
        // For example, rows typed notice (read 0), driverOrderMsg (read 0) and auditFailed (read
        // 1) give a count of 1, because the notice row is filtered out and the auditFailed row is
        // already read.
        List<SystemPush> unreadMsgs = findAllInApplication();
        if(unreadMsgs.size() > 0){
            int count = 0;
            for(int i = 0; i<unreadMsgs.size(); i++){
                if(unreadMsgs.get(i).read == 0){
                    count ++;
                }
            }
            return count;
        }
        return 0;
    }

    /**
     * 消息清空
     */
    public void clearUnread(){
        // Every in-application row is written back one at a time with read set to 1, including
        // rows that were already read; notice rows keep their value.
        List<SystemPush> unreadMsgs = findAllInApplication();
        for(int i = 0; i<unreadMsgs.size(); i++){
            SystemPush systemPush = unreadMsgs.get(i);
            systemPush.read = 1;
            update(systemPush);
        }
    }

    /**
     * 删除id对应数据
     * @param id
     */
    public void deleteOne(int id){
        // An id with no matching row changes nothing.
        SQLite.delete()
                .from(SystemPush.class)
                .where(SystemPush_Table.id.eq(id))
                .execute();
    }

    /**
     * 删除表
     */
    public void deleteTable() {
        // Clears every SystemPush row, so getUnreadCount returns 0 afterwards.
        Delete.tables(SystemPush.class);
    }
}
