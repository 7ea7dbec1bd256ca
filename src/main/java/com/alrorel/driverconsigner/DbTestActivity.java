/*
 * Manual test screen for the local user table: each button runs one insert, query, update or
 * delete on AppUser rows through DBFlow, and one more asks the chat event helper to refresh a
 * user's portrait. All buttons use fixed ids, so results depend on the order they are pressed:
 * insertOne creates id "1", insertMore creates ids "2" and "3", and the update and delete buttons
 * look for those same ids. Query results are only logged or returned, not shown on screen.
 */
package com.alrorel.driverconsigner;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.alrorel.driverconsigner.activity.chat.RongCloudEvent;
import com.alrorel.driverconsigner.base.BaseActivity;
import com.alrorel.driverconsigner.bean.AppUser;
import com.alrorel.driverconsigner.bean.AppUser_Table;
import com.alrorel.driverconsigner.utils.Logger;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.List;

public class DbTestActivity extends BaseActivity {
    @BindView(R.id.btn_insertOne)
    Button btnInsertOne;
    @BindView(R.id.btn_insertMore)
    Button btnInsertMore;
    @BindView(R.id.btn_findOne)
    Button btnFindOne;
    @BindView(R.id.btn_findAll)
    Button btnFindAll;
    @BindView(R.id.btn_updateOne)
    Button btnUpdateOne;
    @BindView(R.id.btn_deleteOne)
    Button btnDeleteOne;
    @BindView(R.id.btn_deleteAll)
    Button btnDeleteAll;
    @BindView(R.id.btn_refreshPortrait)
    Button btnRefreshPortrait;

    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        return R.layout.ac_db_test;
    }

    @Override
    protected void initView() {
        btnInsertOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                insertOne();
            }
        });
        btnInsertMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                insertMore();
            }
        });
        btnFindOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                findOne("1");
            }
        });
        btnFindAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                findAll();
            }
        });
        btnUpdateOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // findOne returns null when no row has id "1", for example before Insert One is
                // pressed or after Delete All, so the update is skipped rather than dereferencing
                // null.
                AppUser user = findOne("1");
                if (user == null) {
                    return;
                }
                user.face = "http://new face";
                update(user);
            }
        });
        btnDeleteOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteOne();
            }
        });
        btnDeleteAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteTable();
            }
        });
    }

    @Override
    protected void bodyMethod() {
        // Asks the chat event singleton for the fixed user id "10004"; nothing on this screen
        // reads what comes back.
        btnRefreshPortrait.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //刷新头像
                RongCloudEvent.getInstance().getUserInfoFromServer("10004");
            }
        });
    }

    @Override
    protected void initHeadView(Bundle savedInstanceState) {

    }

    private void insertOne() {
        AppUser user = new AppUser();
        user.useId = "1";
        user.nickname = "name1";
        user.face = "face11";
        user.save();
    }

    private void insertMore() {
        AppUser user = new AppUser();
        user.useId = "2";
        user.nickname = "name2";
        // Only useId and nickname are set for ids "2" and "3", so their face column keeps whatever
        // default the model gives it.
        user.save();
        AppUser user2 = new AppUser();
        user2.useId = "3";
        user2.nickname = "name3";
        user2.save();
    }

    private void update(AppUser user) {
        // Writes the changed fields back to the existing row; DBFlow's update changes a stored row
        // and does not insert a missing one.
        user.update();
    }

    private AppUser findOne(String userID) {
        // querySingle yields one matching row, or null when no row has this useId.
        AppUser user = SQLite.select().
                from(AppUser.class).
                where(AppUser_Table.useId.eq(userID)).querySingle();
        return user;
    }

    private void findAll() {
        List<AppUser> list = SQLite.select().
                from(AppUser.class).
                queryList();
        Logger.e(TAG, "查询全部系统推送结果 " + list.toString());

    }

    private void deleteOne() {
        // Removes only rows whose useId is "3", the second row written by insertMore; every other
        // row stays.
        SQLite.delete().
                from(AppUser.class)
                .where(AppUser_Table.useId.eq("3"))
                .execute();
    }

    private void deleteTable() {
        // Deletes all rows of the AppUser table in one call.
        Delete.tables(AppUser.class);
    }
}
