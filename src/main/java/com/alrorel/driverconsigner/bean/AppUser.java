/*
 * DBFlow model row with a user id, nickname and face; AppUser_Table maps these public fields to
 * columns with useId as key, and its newInstance relies on the empty constructor.
 */
package com.alrorel.driverconsigner.bean;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class AppUser extends BaseModel {

    public String useId;

    public String nickname;

    public String face;

    @Override
    public String toString() {
        return "AppUser{" +
                "userId='" + useId + '\'' +
                ", nickname='" + nickname + '\'' +
                ", face='" + face + '\'' +
                '}';
    }

    public AppUser() {
    }

    public AppUser(String useId, String nickname, String face) {
        this.useId = useId;
        this.nickname = nickname;
        this.face = face;
    }

}
