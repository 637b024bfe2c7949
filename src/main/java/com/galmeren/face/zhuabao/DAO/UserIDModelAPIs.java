/*
 * Wraps Sugar ORM queries on UserIDModel to save, list, look up and delete name records. A float
 * array key is stored as its Arrays.toString text. Saving and looking up by array both go through
 * floatsToString, so a lookup matches only when every element prints the same.
 */
package com.galmeren.face.zhuabao.DAO;

import android.util.Log;

import com.galmeren.face.zhuabao.ui.zhuabao.AppConstants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class UserIDModelAPIs {
    /**
     * Logging id.length() means a null id throws before anything is saved.
     */
    public void saveIdAndName(String name, String id) {

        UserIDModel userDevice = new UserIDModel();
        userDevice.setName(name);
        userDevice.setFid(id);
        //调用SugarORM的save()方法将数据库数据存到数据库中
        Log.i(AppConstants.LOG_TAG, "save data =  "+name + "   id.length = "+id.length());

        userDevice.save();
    }
    /**
     * For example, {1.5f, 2f} is stored as the fid "[1.5, 2.0]".
     */
    public void saveIdAndName(String name, float[] ids){
        UserIDModel userDevice = new UserIDModel();
        userDevice.setName(name);
        userDevice.setFid(floatsToString(ids));
        //调用SugarORM的save()方法将数据库数据存到数据库中
        Log.i(AppConstants.LOG_TAG, "save data =  "+name + "   id.length = "+ids.length);

        userDevice.save();
    }
    public static float[] setID;
    public static String setName;

    /**
     * Walks every row and keeps names in row order, duplicates included, skipping rows whose name
     * is null.
     */
    public List<String> getAllNames(){
        List<String> names = new ArrayList<>();

        Iterator<UserIDModel> it = UserIDModel.findAll(UserIDModel.class);

        while (it.hasNext()) {
            UserIDModel item = it.next();

                // it's valid user name
                if (item.getName() != null) {
                    names.add(item.getName());
                }
        }
        return names;
    }

    /**
     * Deletes every row whose name equals the argument, and no match leaves the table unchanged.
     */
    public void deleteUserByName(String name){
        List<UserIDModel> list = UserIDModel.find(UserIDModel.class, "name = ?", name);

        if (list != null) {
            for(int i=0; i< list.size(); i++) {
                list.get(i).delete();
            }
        }
    }


    //从数据库中查找全部的用户数据
    public float[] getAllIDs(){
        Iterator<UserIDModel> it = getAll();
        float[] ids = new float[512];
        while (it.hasNext()) {
            UserIDModel item = it.next();
            if (item.getFid() != null) {
                item.getFid().length();
            }
        }
        return ids;
    }


    /**
     * Returns the first row's name when several rows share the encoded fid, or null when none
     * does.
     */
    public String getName(float [] id){
        List<UserIDModel> list = UserIDModel.find(UserIDModel.class, "fid = ?", floatsToString(id));
        return list.isEmpty() ? null : list.get(0).getName();
    }

    //获取全部用户数据方法
    private Iterator<UserIDModel> getAll(){
        return UserIDModel.findAll(UserIDModel.class);
    }

    private String floatsToString(float[] a){
        return Arrays.toString(a);
    }

    /**
     * Drops the first and last characters, the brackets of Arrays.toString, then parses each
     * comma-separated piece, and Float.parseFloat trims the space after each comma.
     */
    private float[] stringToFloats(String s){
        if(s==null){
            return  null;
        }
        s=s.substring(1, s.length() - 1);
        String[] b = s.split(",");
        float[] out = new float[b.length];
        for (int i = 0;i<b.length;i++){
            out[i]= Float.parseFloat(b[i]);
        }
        return out;
    }

}
