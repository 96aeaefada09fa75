/*
 * Plain entity for one downloaded episode. It holds where the episode comes from, where it is
 * stored, its download progress and how far it was watched. DownloadMovieService creates it with
 * all progress and viewing fields zeroed and finds it by videoId plus jishu or by taskId. When the
 * episode is deleted, its files go along with the row.
 */
package com.ralviza.resource.model;

/**
 * One downloaded episode (table DOWNLOAD_MOVIE_PLAY). downloadState 2 means complete; failRetryCount
 * and select are in-memory only.
 */
public class DownloadMoviePlay {
    /**
     * Row key; reused when an episode is saved again so insertOrReplace overwrites the row, and
     * needed by update and delete, which work by key.
     */
    private Long id;
    private long videoId;
    /**
     * Together with videoId it picks the row in saveMoviePlay, getDownloadMoviePlay and
     * updateDownloadPregress, and it is the sort key for per-video episode lists.
     */
    private int jishu;
    private String title;
    private String imgUrl;
    /**
     * Episode name, copied from the VideoDetailPlay's getEpisodeName.
     */
    private String collectName;
    private int source;
    /**
     * Remote address copied from the play entry; filePath is where it is stored locally.
     */
    private String downloadUrl;
    /**
     * Deleting the episode removes this path, the same path plus '.index', and a hidden
     * '.<name>_0' folder beside it.
     */
    private String filePath;
    /**
     * getMovieDownloadPlaysByTaskId maps a download task back to its episode row by this value.
     */
    private long taskId;
    /**
     * Starts at 0 when the episode is saved; getAllDownloadedMovies and getAllDownloadingMovies
     * split rows on whether this equals 2.
     */
    private int downloadState;
    /**
     * Starts at 0; updateDownloadPregress writes it on every row of the episode.
     */
    private int downloadProgress;
    private int isDownloading;
    private String speed;
    private String totalFileSize;
    private int isKeyMovie;
    /**
     * Path of a separate key file; deleting the episode deletes this file too when the value is
     * not empty.
     */
    private String m3u8KeyName;
    /**
     * This and the next two viewing fields are 0 when the episode is first saved.
     */
    private long lastViewTime;
    private long videoTotalTime;
    private int lastViewProgress;

    private int failRetryCount;
    private boolean select;

    public DownloadMoviePlay() {
    }

    /**
     * Full constructor over the stored columns in column order; failRetryCount and select are not
     * in it, so they start at 0 and false.
     */
    public DownloadMoviePlay(Long id, long videoId, int jishu, String title, String imgUrl,
                             String collectName, int source, String downloadUrl, String filePath, long taskId,
                             int downloadState, int downloadProgress, int isDownloading, String speed,
                             String totalFileSize, int isKeyMovie, String m3u8KeyName, long lastViewTime,
                             long videoTotalTime, int lastViewProgress) {
        this.id = id;
        this.videoId = videoId;
        this.jishu = jishu;
        this.title = title;
        this.imgUrl = imgUrl;
        this.collectName = collectName;
        this.source = source;
        this.downloadUrl = downloadUrl;
        this.filePath = filePath;
        this.taskId = taskId;
        this.downloadState = downloadState;
        this.downloadProgress = downloadProgress;
        this.isDownloading = isDownloading;
        this.speed = speed;
        this.totalFileSize = totalFileSize;
        this.isKeyMovie = isKeyMovie;
        this.m3u8KeyName = m3u8KeyName;
        this.lastViewTime = lastViewTime;
        this.videoTotalTime = videoTotalTime;
        this.lastViewProgress = lastViewProgress;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getVideoId() {
        return videoId;
    }

    public void setVideoId(long videoId) {
        this.videoId = videoId;
    }

    public int getJishu() {
        return jishu;
    }

    public void setJishu(int jishu) {
        this.jishu = jishu;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getCollectName() {
        return collectName;
    }

    public void setCollectName(String collectName) {
        this.collectName = collectName;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getTaskId() {
        return taskId;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    public int getDownloadState() {
        return downloadState;
    }

    public void setDownloadState(int downloadState) {
        this.downloadState = downloadState;
    }

    public int getDownloadProgress() {
        return downloadProgress;
    }

    public void setDownloadProgress(int downloadProgress) {
        this.downloadProgress = downloadProgress;
    }

    public int getIsDownloading() {
        return isDownloading;
    }

    public void setIsDownloading(int isDownloading) {
        this.isDownloading = isDownloading;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public String getTotalFileSize() {
        return totalFileSize;
    }

    public void setTotalFileSize(String totalFileSize) {
        this.totalFileSize = totalFileSize;
    }

    public int getIsKeyMovie() {
        return isKeyMovie;
    }

    public void setIsKeyMovie(int isKeyMovie) {
        this.isKeyMovie = isKeyMovie;
    }

    public String getM3u8KeyName() {
        return m3u8KeyName;
    }

    public void setM3u8KeyName(String m3u8KeyName) {
        this.m3u8KeyName = m3u8KeyName;
    }

    public long getLastViewTime() {
        return lastViewTime;
    }

    public void setLastViewTime(long lastViewTime) {
        this.lastViewTime = lastViewTime;
    }

    public long getVideoTotalTime() {
        return videoTotalTime;
    }

    public void setVideoTotalTime(long videoTotalTime) {
        this.videoTotalTime = videoTotalTime;
    }

    public int getLastViewProgress() {
        return lastViewProgress;
    }

    public void setLastViewProgress(int lastViewProgress) {
        this.lastViewProgress = lastViewProgress;
    }

    public int getFailRetryCount() {
        return failRetryCount;
    }

    public void setFailRetryCount(int failRetryCount) {
        this.failRetryCount = failRetryCount;
    }

    public boolean isSelect() {
        return select;
    }

    /**
     * Returns the same flag as isSelect.
     */
    public boolean getIsSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
