/*
 * Holds extra info as plain data and offers three constructors. One sets only subject, school and
 * name; the other two set times, location, geo, information and questions, and the last also sets
 * locationDesc. Fields the chosen constructor leaves out stay null or 0, and getters and setters
 * only read or assign them.
 */
package cn.belrovio.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * There is no no-arg constructor, so code creating an instance with new must pick one of the
 * three.
 */
public class ExtraInfoEntity implements Serializable {
    public String subject;
    public String school;
    public String name;
    public long startTime;
    public long endTime;
    public String location;
    public ArrayList<String> information;
    /**
     * Declared as ArrayList rather than List, so the setters reject other List implementations at
     * compile time.
     */
    public ArrayList<QuestionsEntity> questions;
    public GeoEntity geo;
    /**
     * Has no getter or setter; it is reached only through the public field or the last
     * constructor.
     */
    public String locationDesc;

    public ExtraInfoEntity(String subject, String school, String name) {
        this.subject = subject;
        this.school = school;
        this.name = name;
    }

    public long getEndTime() {
        return endTime;
    }

    public GeoEntity getGeo() {
        return geo;
    }

    public ArrayList<String> getInformation() {
        return information;
    }

    public String getLocation() {
        return location;
    }

    public String getName() {
        return name;
    }

    public ArrayList<QuestionsEntity> getQuestions() {
        return questions;
    }

    public String getSchool() {
        return school;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getSubject() {
        return subject;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setGeo(GeoEntity geo) {
        this.geo = geo;
    }

    public void setInformation(ArrayList<String> information) {
        this.information = information;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setQuestions(ArrayList<QuestionsEntity> questions) {
        this.questions = questions;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    @Override
    public String toString() {
        // Output opens with a bare brace and no class name. information is wrapped in quotes even
        // though it is a list, giving for example information='[a, b]'.
        return "{" +
                "subject='" + subject + '\'' +
                ", school='" + school + '\'' +
                ", name='" + name + '\'' +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", location='" + location + '\'' +
                ", geo=" + geo +
                ", information='" + information + '\'' +
                ", locationDesc='" + locationDesc + '\'' +
                ", questions=" + questions +
                '}';
    }

    /**
     * Leaves subject, school, name and locationDesc null.
     */
    public ExtraInfoEntity(long startTime, long endTime, String location, GeoEntity geo, ArrayList<String> information, ArrayList<QuestionsEntity> questions) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.location = location;
        this.geo = geo;
        this.information = information;
        this.questions = questions;
    }

    /**
     * Same as the constructor above plus locationDesc; subject, school and name stay null.
     */
    public ExtraInfoEntity(long startTime, long endTime, String location, GeoEntity geo, ArrayList<String> information, ArrayList<QuestionsEntity> questions, String locationDesc) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.location = location;
        this.geo = geo;
        this.information = information;
        this.questions = questions;
        this.locationDesc = locationDesc;
    }
}
