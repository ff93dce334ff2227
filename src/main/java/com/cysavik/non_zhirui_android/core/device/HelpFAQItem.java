/*
 * Plain data holder for one question-and-answer item, with its ids, a platform string and an
 * ordering number, all set once by the constructor.
 */
package com.cysavik.non_zhirui_android.core.device;

public class HelpFAQItem {
    public long faqId;
    public  String platform;
    public String question;
    public String answer;
    public long helpId;
    public long orderNum;
    public HelpFAQItem(long FAQId,
                  String Platform,
                  String Question,
                  String Answer,
                  long HelpId,
                  long OrderNum){
        faqId = FAQId;
        platform  = Platform;
        question = Question;
        answer = Answer;
        helpId = HelpId;
        orderNum = OrderNum;
    }
}
