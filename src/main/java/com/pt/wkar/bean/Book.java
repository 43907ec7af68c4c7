/*
 * Holds a book entry with a title, a url and a drawable resource id for its cover. Each call to
 * getBook empties the shared static list and refills it with the same two fixed entries, so every
 * call returns the same list object, which holds exactly those two books.
 */
package com.pt.wkar.bean;

import com.pt.wkar.R;

import java.io.Serializable;
import java.util.ArrayList;

public class Book implements Serializable{
    private static ArrayList<Book> arrayList=new ArrayList<Book>();
    public String name;
    public String url;
    public int pic;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getPic() {
        return pic;
    }

    public void setPic(int pic) {
        this.pic = pic;
    }

    public Book(String name, String url, int pic) {
        this.name = name;
        this.url = url;
        this.pic = pic;
    }

    public static ArrayList<Book> getBook(){
        arrayList.clear();
        arrayList.add(new Book("《上海武康路:风貌保护道路的历史研究与保护规划探索》","http://www.baidu.com",R.drawable.book1));
        arrayList.add(new Book("《海上遗珍 . 第一辑 , 武康路 专著》","http://www.baidu.com",R.drawable.book2));
        return arrayList;
    }
}
