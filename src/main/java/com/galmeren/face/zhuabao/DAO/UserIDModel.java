/*
 * Sugar ORM record that pairs a name with an fid string, and the @Unique column allows only one
 * row per fid value.
 */
package com.galmeren.face.zhuabao.DAO;

import com.orm.SugarRecord;
import com.orm.dsl.Table;
import com.orm.dsl.Unique;

@Table
public class UserIDModel extends SugarRecord {
    private String name;
    @Unique
    private String fid;


    /**
     * Sugar ORM builds the rows it loads through this no-argument constructor.
     */
    public UserIDModel() {
    }

    public UserIDModel(String id,String name) {
        this.fid = id;
        this.name = name;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public void setName(String name) {
        this.name = name;
    }



    public String getFid() {
        return fid;
    }

    public String getName() {
        return name;
    }
}
