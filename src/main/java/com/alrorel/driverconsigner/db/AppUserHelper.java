/*
 * Wraps DBFlow queries on the AppUser table, keyed by useId, behind one shared instance. insertOne
 * calls findOneById first, then either saves a new row or hands the object to update. The other
 * methods select, list or delete rows, or clear the whole table.
 */
package com.alrorel.driverconsigner.db;

import com.alrorel.driverconsigner.bean.AppUser;
import com.alrorel.driverconsigner.bean.AppUser_Table;
import com.alrorel.driverconsigner.utils.Logger;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.List;

public class AppUserHelper {
    private String TAG = "AppUserHelper";

    private static final AppUserHelper instance = new AppUserHelper();

    private AppUserHelper(){}

    public static AppUserHelper getInstance(){
        return instance;
    }

    /**
     * 插入一条数据
     * @param endorse
     */
    public boolean insertOne(AppUser endorse) {
        // The lookup by useId decides insert versus update; a null endorse throws
        // NullPointerException here, before update's own null check is reached.
        AppUser obj = findOneById(endorse.useId);
        if (obj == null) {
            return endorse.save();
        }
        return update(endorse);
    }

    /**
     * 插入多条数据
     * @param notes
     */
    public void insertMore(List<AppUser> notes){
        // The size is read once before the loop and null entries are skipped; each save result is
        // discarded, so one failed row does not stop the rest.
        for (int i = 0, length = notes.size(); i < length; i++) {
            AppUser note = notes.get(i);
            if(note!=null){
                note.save();
            }
        }
    }

    /**
     * 修改一条数据
     * @param user
     */
    public boolean update(AppUser user) {
        if (user != null) {
            return user.update();
        }else{
            // Null input is rejected with an unchecked exception instead of returning false.
            throw new RuntimeException("user为空");
        }
    }

    /**
     * 根据id查询对应数据
     * @param id
     * @return
     */
    public AppUser findOneById(String id) {
        // querySingle yields null when no row has this useId, which insertOne reads as "not stored
        // yet".
        AppUser endorse = SQLite.select()
                //查询的表格
                .from(AppUser.class)
                .where(AppUser_Table.useId.eq(id))
                .querySingle();
        return endorse;
    }

    /**
     * 查询所有数据
     * @return
     */
    public List<AppUser> findAll() {
        List<AppUser> appUserList = SQLite.select()
                .from(AppUser.class)
                .queryList();
        // The whole list is turned into a string and logged at error level on every call.
        Logger.e(TAG, "查询全部结果 " + appUserList.toString());
        return appUserList;
    }

    /**
     * 删除id对应数据
     * @param id
     */
    public void deleteOne(String id){
        SQLite.delete()
                .from(AppUser.class)
                .where(AppUser_Table.useId.eq(id))
                .execute();
    }

    /**
     * 删除表
     */
    public void deleteTable() {
        Delete.tables(AppUser.class);
    }
}
