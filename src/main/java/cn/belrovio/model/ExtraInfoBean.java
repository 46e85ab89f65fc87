/*
 * Holds extra info as plain data: two long times, a location string, a lat/lon pair in GeoBean,
 * information strings and question/answer pairs. Accessors only read or assign the public fields,
 * and toString builds a one-line summary.
 */
package cn.belrovio.model;

import java.io.Serializable;
import java.util.List;

/**
 * Without a serialVersionUID, Java derives one from the class shape, so field changes break
 * reading previously serialized instances.
 */
public class ExtraInfoBean implements Serializable{

    public long endTime;
    public GeoBean geo;
    public String location;
    public long startTime;
    public List<String> information;
    public List<QuestionsBean> questions;

    public long getEndTime() {
        return endTime;
    }

    public GeoBean getGeo() {
        return geo;
    }

    public List<String> getInformation() {
        return information;
    }

    public String getLocation() {
        return location;
    }

    public List<QuestionsBean> getQuestions() {
        return questions;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setGeo(GeoBean geo) {
        this.geo = geo;
    }

    public void setInformation(List<String> information) {
        this.information = information;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setQuestions(List<QuestionsBean> questions) {
        this.questions = questions;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    @Override
    public String toString(){
        // Only location is quoted. geo and each QuestionsBean have no toString of their own, so
        // they print as class name plus hash code, and a null field prints as null.
        return "ExtraInfoBean{"+
                "endTime="+endTime+
                ", geo="+geo+
                ", location='"+location+'\''+
                ", startTime="+startTime+
                ", information="+information+
                ", questions="+questions+
                '}';
    }
    public static class GeoBean implements Serializable{

        /**
         * lat and lon default to 0.0, so an unset GeoBean reads as a real point at 0,0.
         */
        public double lat;
        public double lon;

        public double getLat() {
            return lat;
        }

        public double getLon() {
            return lon;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public void setLon(double lon) {
            this.lon = lon;
        }
    }
    public static class QuestionsBean implements Serializable{
        /**
         * a : answer
         * q : question
         */

        public String a;
        public String q;

        public String getA() {
            return a;
        }

        public String getQ() {
            return q;
        }

        public void setA(String a) {
            this.a = a;
        }

        public void setQ(String q) {
            this.q = q;
        }
    }
}
