/*
 * Reads and upserts watch history through the shared DAO session and shapes it for display. Saves
 * reuse the id of the newest row with the same videoId. Both list queries sort by viewTime text,
 * descending, with id breaking ties.
 */
package com.ralviza.resource.model;

import com.ralviza.resource.dao.VideoRecordDao;

import java.util.ArrayList;
import java.util.List;

/**
 * Watch history, one row per video.
 */
public class VideoService {
    private static final VideoService instance = new VideoService();

    public static VideoService getInstance() {
        return instance;
    }

    private VideoRecordDao dao() {
        return DBManager.getInstance().getDaoSession().getVideoRecordDao();
    }

    public VideoRecord getMovie(String videoId) {
        // Highest id wins when a videoId has several rows.
        List<VideoRecord> list = dao().queryBuilder().where(VideoRecordDao.Properties.VideoId.eq(videoId))
                .orderDesc(VideoRecordDao.Properties.Id).limit(1).list();
        return list.isEmpty() ? null : list.get(0);
    }

    public synchronized void saveMovie(VideoRecord record) {
        VideoRecord old = getMovie(record.getVideoId());
        // Mutates the caller's record so insertOrReplace overwrites the existing row.
        record.setId(old == null ? null : old.getId());
        dao().insertOrReplace(record);
    }

    /**
     * At most limit records, latest viewTime text first.
     */
    public List<VideoRecord> getAllMoviesLimit(int limit) {
        return dao().queryBuilder().orderDesc(VideoRecordDao.Properties.ViewTime, VideoRecordDao.Properties.Id)
                .limit(limit).list();
    }

    /**
     * Newest first, with a header row (type 1, title = the day) before each day's records.
     */
    public List<VideoRecord> getAllMoviesByTime() {
        List<VideoRecord> records = dao().queryBuilder()
                .orderDesc(VideoRecordDao.Properties.ViewTime, VideoRecordDao.Properties.Id).list();
        List<VideoRecord> result = new ArrayList<>();
        String day = null;
        // Example: view times 'A 1', 'A 2', 'B 3' give header A, two records, header B, one
        // record. A null view time counts as '', and since day starts null the first record always
        // gets a header.
        for (VideoRecord record : records) {
            String viewTime = record.getViewTime() == null ? "" : record.getViewTime();
            int space = viewTime.indexOf(' ');
            // space > 0 keeps the whole string as the day when there is no space or it is the
            // first character.
            String recordDay = space > 0 ? viewTime.substring(0, space) : viewTime;
            if (!recordDay.equals(day)) {
                day = recordDay;
                VideoRecord header = new VideoRecord();
                header.setType(1);
                header.setTitle(day);
                header.setVideoId("");
                result.add(header);
            }
            result.add(record);
        }
        return result;
    }

    public void deleteMovies(VideoRecord record) {
        // Header rows have no id, so they are skipped.
        if (record.getId() != null) {
            dao().deleteByKey(record.getId());
        }
    }
}
