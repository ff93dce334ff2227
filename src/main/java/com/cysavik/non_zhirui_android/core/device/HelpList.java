/*
 * Plain record for one help entry. The all-argument constructor fills it, and the empty
 * constructor leaves every field at 0 or null.
 */
package com.cysavik.non_zhirui_android.core.device;

public class HelpList{
    public long helpId;
    public String platform;
    public String faqPath;
    public String icon;
    public String local;
    public String name;
    public long orderNum;

    public HelpList(long HelpId,
                    String Platform,
                    String FaqPath,
                    String Icon,
                    String Local,
                    String Name,
                    long OrderNum){
        helpId =HelpId;
        platform = Platform;
        faqPath = FaqPath;
        icon = Icon;
        local = Local;
        name = Name;
        orderNum = OrderNum;
    }
    @Override
    public String toString(){
        return
                "'" + helpId + "','" +platform+ "','" +faqPath+ "','" +icon+ "','" +local+"','" +name+"','" +orderNum +
                "'";
    }
    public HelpList() {

    }
}
