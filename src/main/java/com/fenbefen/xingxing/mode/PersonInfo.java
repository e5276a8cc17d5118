package com.fenbefen.xingxing.mode;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The personal details block of a user's detail (person_info). Serializable: PersonDetail holds it.
 */
public class PersonInfo implements Serializable {
    private String signature;
    @SerializedName("home_town")
    private String hometown;
    private String profession;
    @SerializedName("job_position")
    private String jobPosition;
    private String school;
    private String constellation;
    @SerializedName("affective_state")
    private String affectiveState;

    public String getSignature() {
        return signature;
    }

    public String getHometown() {
        return hometown;
    }

    public String getProfession() {
        return profession;
    }

    public String getJobPosition() {
        return jobPosition;
    }

    public String getSchool() {
        return school;
    }

    public String getConstellation() {
        return constellation;
    }

    public String getAffectiveState() {
        return affectiveState;
    }
}
