/*
 * Looks up and upserts skip settings by videoId through the shared DAO session.
 */
package com.ralviza.resource.model;

import com.ralviza.resource.dao.MovieSkipDao;

import java.util.List;

/**
 * Skip-intro/outro settings, one row per video.
 */
public class MovieSkipService {
    private static final MovieSkipService instance = new MovieSkipService();

    public static MovieSkipService getInstance() {
        return instance;
    }

    private MovieSkipDao dao() {
        return DBManager.getInstance().getDaoSession().getMovieSkipDao();
    }

    public MovieSkip getMovieSkip(String videoId) {
        // Highest id first, so if several rows share a videoId the newest one wins.
        List<MovieSkip> list = dao().queryBuilder().where(MovieSkipDao.Properties.VideoId.eq(videoId))
                .orderDesc(MovieSkipDao.Properties.Id).limit(1).list();
        return list.isEmpty() ? null : list.get(0);
    }

    public synchronized void saveMovieSkip(MovieSkip skip) {
        MovieSkip old = getMovieSkip(skip.getVideoId());
        // Overwrites the id on the caller's object so insertOrReplace replaces the existing row
        // instead of adding one.
        skip.setId(old == null ? null : old.getId());
        dao().insertOrReplace(skip);
    }
}
