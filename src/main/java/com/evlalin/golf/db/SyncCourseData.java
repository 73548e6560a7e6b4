/*
 * Stores a course given as JSON in the course database from SysModel.getCourseDb, along with its
 * hash code, areas and holes. saveCourse inserts or updates the course row and a RquestHashCode
 * row keyed by the same id, then replaces all areas and holes of that course. The method is
 * synchronized, so two calls on one instance do not interleave their delete and save steps.
 */
package com.evlalin.golf.db;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.db.bean.Course;
import com.evlalin.golf.db.bean.CourseArea;
import com.evlalin.golf.db.bean.CourseHole;
import com.evlalin.golf.db.bean.RquestHashCode;

public class SyncCourseData implements Runnable {

    private DbUtils db;
    private Context mContext;
    private int id = 1;


    public SyncCourseData(Context mContext) {
        super();
        this.mContext = mContext;
        db = SysModel.getCourseDb(mContext);
    }

    @Override
    public void run() {

        initLocalFileData();

    }

    public synchronized void saveCourse(String courseJson){


        try{
            // JSON without an id skips all storage; a parse failure or a null area or hole list
            // throws, and the catch below only prints it.
            Course course = JSONObject.parseObject(courseJson, Course.class);

            if(course.getId()!=null){

                if(course.getHashCode()!=null){


                    RquestHashCode ex = db.findById(RquestHashCode.class, course.getId());

                    if(ex!=null){
                        // The hash code is stored as text, so 12345 becomes "12345".
                        db.update(new RquestHashCode(course.getId(), course.getHashCode()+""));
                    }else{
                        db.save(new RquestHashCode(course.getId(), course.getHashCode()+""));

                    }

                }

                Course ti = db.findById(Course.class, course.getId());
                if(ti!=null){
                    db.update(course);
                }else{
                    db.save(course);
                }

                //保存区域信息
                db.delete(CourseArea.class, WhereBuilder.b("courseId", "=", course.getId()));
                db.delete(CourseHole.class, WhereBuilder.b("belongCourseId", "=", course.getId()));
                // Areas and holes are saved as parsed; their courseId and belongCourseId come from
                // the JSON, not from this code.
                for(CourseArea area:course.getCourseArea()){
                    db.save(area);

                    for(CourseHole hole:area.getHoles()){
                        db.save(hole);
                    }
                }


            }

        }catch(Exception e){
            e.printStackTrace();
        }

    }

    public void initLocalFileData(){
    }
}
