/*
 * Per-session holder of the four DAOs. It copies each DAO configuration from the master's map,
 * gives each copy its own identity scope, builds the DAOs over those copies and registers each
 * entity class with its DAO. Callers then get a DAO through its getter, and clear discards every
 * cached entity for this session only.
 */
package com.ralviza.resource.dao;

import com.ralviza.resource.model.DownloadMovie;
import com.ralviza.resource.model.DownloadMoviePlay;
import com.ralviza.resource.model.MovieSkip;
import com.ralviza.resource.model.VideoRecord;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig downloadMovieDaoConfig;
    private final DaoConfig downloadMoviePlayDaoConfig;
    private final DaoConfig movieSkipDaoConfig;
    private final DaoConfig videoRecordDaoConfig;

    private final DownloadMovieDao downloadMovieDao;
    private final DownloadMoviePlayDao downloadMoviePlayDao;
    private final MovieSkipDao movieSkipDao;
    private final VideoRecordDao videoRecordDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning gives this session its own copy of the config, so its identity cache is not
        // shared with other sessions. A class missing from the map causes a NullPointerException
        // at this call.
        downloadMovieDaoConfig = daoConfigMap.get(DownloadMovieDao.class).clone();
        downloadMovieDaoConfig.initIdentityScope(type);

        downloadMoviePlayDaoConfig = daoConfigMap.get(DownloadMoviePlayDao.class).clone();
        downloadMoviePlayDaoConfig.initIdentityScope(type);

        movieSkipDaoConfig = daoConfigMap.get(MovieSkipDao.class).clone();
        movieSkipDaoConfig.initIdentityScope(type);

        videoRecordDaoConfig = daoConfigMap.get(VideoRecordDao.class).clone();
        videoRecordDaoConfig.initIdentityScope(type);

        // The DAOs are built only after every config has been initialised, and each one receives
        // this session as its owner.
        downloadMovieDao = new DownloadMovieDao(downloadMovieDaoConfig, this);
        downloadMoviePlayDao = new DownloadMoviePlayDao(downloadMoviePlayDaoConfig, this);
        movieSkipDao = new MovieSkipDao(movieSkipDaoConfig, this);
        videoRecordDao = new VideoRecordDao(videoRecordDaoConfig, this);

        // Mapping entity classes to DAOs lets the session's generic methods, such as
        // insert(entity), find the right DAO.
        registerDao(DownloadMovie.class, downloadMovieDao);
        registerDao(DownloadMoviePlay.class, downloadMoviePlayDao);
        registerDao(MovieSkip.class, movieSkipDao);
        registerDao(VideoRecord.class, videoRecordDao);
    }
    
    /**
     * Empties the four identity caches. Entities that callers already hold stay valid, but later
     * loads create fresh objects from the database.
     */
    public void clear() {
        downloadMovieDaoConfig.clearIdentityScope();
        downloadMoviePlayDaoConfig.clearIdentityScope();
        movieSkipDaoConfig.clearIdentityScope();
        videoRecordDaoConfig.clearIdentityScope();
    }

    public DownloadMovieDao getDownloadMovieDao() {
        return downloadMovieDao;
    }

    public DownloadMoviePlayDao getDownloadMoviePlayDao() {
        return downloadMoviePlayDao;
    }

    public MovieSkipDao getMovieSkipDao() {
        return movieSkipDao;
    }

    public VideoRecordDao getVideoRecordDao() {
        return videoRecordDao;
    }

}
