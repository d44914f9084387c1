package com.example.ymt.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * A question put to a broker. state is also the item type: 1 waiting for a reply, 2 answered
 * (answer, answertimeText and imagesArr then hold the reply).
 */
public class QuestionBean implements MultiItemEntity, Serializable {

    private int id;
    private String question;
    private String createtimeText;
    private int state;
    private String answer;
    private String answertimeText;
    private List<String> imagesArr;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getQuestion() {
        return question;
    }

    public String getCreatetimeText() {
        return createtimeText;
    }

    public int getState() {
        return state;
    }

    public String getAnswer() {
        return answer;
    }

    public String getAnswertimeText() {
        return answertimeText;
    }

    public List<String> getImagesArr() {
        return imagesArr;
    }

    @Override
    public int getItemType() {
        return state;
    }
}
