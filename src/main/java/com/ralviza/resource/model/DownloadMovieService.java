/*
 * Reads and writes downloaded videos and episodes through the shared greenDAO session, so
 * DBManager.init must have run first. Saves work as upserts: they look up the existing row by its
 * natural key, reuse its id and call insertOrReplace. The methods that read then write are
 * synchronized on the singleton, so two such calls cannot interleave between lookup and write.
 * Plain queries and the single-row update and delete are not synchronized.
 */
package com.ralviza.resource.model;

import android.text.TextUtils;

import com.ralviza.resource.bean.VideoDetail;
import com.ralviza.resource.bean.VideoDetailPlay;
import com.ralviza.resource.dao.DownloadMovieDao;
import com.ralviza.resource.dao.DownloadMoviePlayDao;
import com.ralviza.resource.util.AppUtil;

import java.io.File;
import java.util.List;

/**
 * Downloaded videos (DownloadMovie) and their episodes (DownloadMoviePlay, state 2 = complete).
 */
public class DownloadMovieService {
    private static final DownloadMovieService instance = new DownloadMovieService();

    public static DownloadMovieService getInstance() {
        return instance;
    }

    /**
     * Fetched from DBManager on each call rather than cached, so the session created by init is
     * the one used.
     */
    private DownloadMovieDao movieDao() {
        return DBManager.getInstance().getDaoSession().getDownloadMovieDao();
    }

    private DownloadMoviePlayDao playDao() {
        return DBManager.getInstance().getDaoSession().getDownloadMoviePlayDao();
    }

    public synchronized void saveDownloadMovie(VideoDetail detail) {
        DownloadMovie old = getDownloadMovieInfo(String.valueOf(detail.getVideoId()));
        // A null id makes insertOrReplace add a row and an existing id makes it overwrite, which
        // keeps one row per videoId.
        DownloadMovie movie = new DownloadMovie(old == null ? null : old.getId(), detail.getVideoId(), detail.getTitle(),
                detail.getImgUrl(), detail.getActor(), detail.getArea(), detail.getYear(), detail.getDirector(),
                detail.getIntroduction(), detail.getCategory(), detail.getUpdateText(), detail.getPlayJson());
        movieDao().insertOrReplace(movie);
    }

    public synchronized void saveMoviePlay(VideoDetailPlay play, int jishu, String title, String imgUrl, long videoId,
                                           long taskId, String filePath, int isKeyMovie) {
        DownloadMoviePlay old = getDownloadMoviePlay(videoId, jishu);
        // Saving again restarts the episode: state, progress, isDownloading and viewing fields go
        // back to 0, speed, size and key name to null, while the row id is kept.
        DownloadMoviePlay moviePlay = new DownloadMoviePlay(old == null ? null : old.getId(), videoId, jishu, title, imgUrl,
                play.getEpisodeName(), play.getSource(), play.getDownloadUrl(), filePath, taskId, 0, 0, 0, null, null,
                isKeyMovie, null, 0, 0, 0);
        playDao().insertOrReplace(moviePlay);
    }

    public DownloadMoviePlay getMovieDownloadPlaysByTaskId(long taskId) {
        List<DownloadMoviePlay> list = playDao().queryBuilder()
                .where(DownloadMoviePlayDao.Properties.TaskId.eq(taskId)).limit(1).list();
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * Writes all columns by the row's id, so play must have been loaded or saved first.
     */
    public void updateDownloadMovieState(DownloadMoviePlay play) {
        playDao().update(play);
    }

    /**
     * Every row matching videoId and jishu gets the same progress, written in one transaction; no
     * match gives an empty update.
     */
    public synchronized void updateDownloadPregress(long videoId, int jishu, int progress) {
        List<DownloadMoviePlay> list = playDao().queryBuilder()
                .where(DownloadMoviePlayDao.Properties.VideoId.eq(videoId), DownloadMoviePlayDao.Properties.Jishu.eq(jishu))
                .list();
        for (DownloadMoviePlay play : list) {
            play.setDownloadProgress(progress);
        }
        playDao().updateInTx(list);
    }

    /**
     * Removes only the row; the downloaded files stay on disk.
     */
    public void deleteDownloadMoviePlay(DownloadMoviePlay play) {
        playDao().delete(play);
    }

    /**
     * Deletes the episode's row and files, and the video's row once it has no episode left.
     */
    public synchronized void deleteDownloadMovieStateRecord(String videoId, DownloadMoviePlay play) {
        // The row goes first so the count below no longer includes this episode.
        playDao().delete(play);
        String filePath = play.getFilePath();
        if (!TextUtils.isEmpty(filePath)) {
            new File(filePath).delete();
            new File(filePath + ".index").delete();
            // Builds the hidden sibling folder: for '/a/b/ep1.mp4' slash is 5, giving
            // '/a/b/.ep1.mp4_0'. With no '/' slash is 0 and the dot goes before the whole path.
            int slash = filePath.lastIndexOf("/") + 1;
            AppUtil.deleteDirectory(filePath.substring(0, slash) + "." + filePath.substring(slash) + "_0");
        }
        if (!TextUtils.isEmpty(play.getM3u8KeyName())) {
            new File(play.getM3u8KeyName()).delete();
        }
        DownloadMovie movie = getDownloadMovieInfo(videoId);
        // The video row is kept while any episode row of it remains, finished or not.
        if (movie != null && playDao().queryBuilder().where(DownloadMoviePlayDao.Properties.VideoId.eq(videoId)).count() == 0) {
            movieDao().delete(movie);
        }
    }

    /**
     * Only finished episodes, in ascending id order.
     */
    public List<DownloadMoviePlay> getAllDownloadedMovies() {
        return playDao().queryBuilder().where(DownloadMoviePlayDao.Properties.DownloadState.eq(2))
                .orderAsc(DownloadMoviePlayDao.Properties.Id).list();
    }

    /**
     * Every episode not in state 2, including ones still at state 0.
     */
    public List<DownloadMoviePlay> getAllDownloadingMovies() {
        return playDao().queryBuilder().where(DownloadMoviePlayDao.Properties.DownloadState.notEq(2))
                .orderAsc(DownloadMoviePlayDao.Properties.Id).list();
    }

    /**
     * All of the video's episodes in any state, ordered by jishu.
     */
    public List<DownloadMoviePlay> getMovieDownloadPlays(long videoId) {
        return playDao().queryBuilder().where(DownloadMoviePlayDao.Properties.VideoId.eq(videoId))
                .orderAsc(DownloadMoviePlayDao.Properties.Jishu).list();
    }

    /**
     * Only the video's finished episodes, ordered by jishu.
     */
    public List<DownloadMoviePlay> getDownloadMoviePlays(String videoId) {
        return playDao().queryBuilder().where(DownloadMoviePlayDao.Properties.VideoId.eq(videoId),
                DownloadMoviePlayDao.Properties.DownloadState.eq(2))
                .orderAsc(DownloadMoviePlayDao.Properties.Jishu).list();
    }

    /**
     * First row for the pair or null; saveMoviePlay relies on it to reuse the id.
     */
    public DownloadMoviePlay getDownloadMoviePlay(long videoId, int jishu) {
        List<DownloadMoviePlay> list = playDao().queryBuilder()
                .where(DownloadMoviePlayDao.Properties.VideoId.eq(videoId), DownloadMoviePlayDao.Properties.Jishu.eq(jishu))
                .limit(1).list();
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * First row for the video or null; the save and delete methods use it to find the existing
     * row.
     */
    public DownloadMovie getDownloadMovieInfo(String videoId) {
        List<DownloadMovie> list = movieDao().queryBuilder()
                .where(DownloadMovieDao.Properties.VideoId.eq(videoId)).limit(1).list();
        return list.isEmpty() ? null : list.get(0);
    }
}
