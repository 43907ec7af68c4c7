/*
 * Describes one person row: picture resource, name, description and uid. A static listArray holds
 * the rows. setListArray replaces that list with the caller's list object, while getListArray
 * hands back the live list. getNameList sorts a copy by name under Chinese collation, so the
 * shared list keeps its order.
 */
package com.pt.wkar.bean;

import java.io.Serializable;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

public class PeopleListInfo implements Serializable {
    private static ArrayList<PeopleListInfo> listArray =new ArrayList<PeopleListInfo>();
    public int pic_id;
    public String name;
    public String desc;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
    public String uid;

    public static ArrayList<PeopleListInfo> getListArray() {
        return listArray;
    }

    public static void setListArray(ArrayList<PeopleListInfo> listArray) {
        PeopleListInfo.listArray = listArray;
    }

    public int getPic_id() {
        return pic_id;
    }

    public void setPic_id(int pic_id) {
        this.pic_id = pic_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public PeopleListInfo(int pic_id, String name, String desc,String uid) {
        this.pic_id = pic_id;
        this.name = name;
        this.desc = desc;
        this.uid=uid;
    }

    public static ArrayList<PeopleListInfo> getNameList(){
        ArrayList<PeopleListInfo> al=new ArrayList<PeopleListInfo>(listArray);
        Collections.sort(al, new cusComparator());
        return al;
    }

    static class cusComparator implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            Collator collator = Collator.getInstance(Locale.CHINA);
            PeopleListInfo sb1 = (PeopleListInfo) o1;
            PeopleListInfo sb2 = (PeopleListInfo) o2;

            // Collation keys compare names by Chinese collation rules instead of raw UTF-16 order;
            // names the collator judges equal return 0 and keep their earlier relative order,
            // since Collections.sort is stable.
            return collator.getCollationKey(sb1.getName()).compareTo(
                    collator.getCollationKey(sb2.getName()));
        }
    }
}
