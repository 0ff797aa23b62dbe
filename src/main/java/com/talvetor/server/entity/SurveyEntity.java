/*
 * Holds the survey list, filled from the surveyList array with one SurveyListEntity per element.
 */
package com.talvetor.server.entity;

import java.io.Serializable;
import java.util.List;

public class SurveyEntity implements Serializable {
    private List<SurveyListEntity> surveyList;

    public List<SurveyListEntity> getSurveyList() {
        return surveyList;
    }
}
