/*
 * Plays an episode that was downloaded to the device and shows that title's details, favourite
 * state and suggestions, while keeping a watch history for it. The intent supplies the video id,
 * the local path and the episode index, and onCreate reads them. Detail is then loaded from the
 * API when online, or from the stored download record when offline, and bindVideoDetail hands off
 * to playDownloadedEpisode to start the player. Player callbacks drive episode switching, the
 * speed and scale popups, pause ads and a one-time playlist repair after a source error. Once an
 * episode is selected, leaving through finish or arriving through a new intent first saves
 * position and progress on an io thread, and only then closes or reloads.
 */
package com.ralviza.resource.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.outer.JZUtils;
import cn.jzvd.outer.Jzvd;
import cn.jzvd.outer.StdJzvd;

import com.google.gson.JsonElement;
import com.ralviza.resource.AdManager;
import com.ralviza.resource.App;
import com.ralviza.resource.R;
import com.ralviza.resource.adapter.MovieSuggestAdapter;
import com.ralviza.resource.adapter.SelectSpeedAdapter;
import com.ralviza.resource.adapter.SelectVideoItemAdapterFullScreen;
import com.ralviza.resource.adapter.SelectVideoItemAdapterPortrait;
import com.ralviza.resource.adapter.VideoPlayAdapter1;
import com.ralviza.resource.bean.Movie;
import com.ralviza.resource.bean.Speed;
import com.ralviza.resource.bean.VideoDetail;
import com.ralviza.resource.bean.VideoDetailPlay;
import com.ralviza.resource.callback.AbstarctAdResultCallback;
import com.ralviza.resource.event.RefreshDownloadedEvent;
import com.ralviza.resource.event.RefreshHistoryEvent;
import com.ralviza.resource.event.VideoPlayEvent1;
import com.ralviza.resource.fragment.SelectBottomShareFragment;
import com.ralviza.resource.fragment.SelectVideoItemFragment;
import com.ralviza.resource.fragment.ShareDialogFragment;
import com.ralviza.resource.fragment.VideoDetailRecomendMoreFragment;
import com.ralviza.resource.fragment.ViewVideoDetailFragment;
import com.ralviza.resource.http.ApiResultCallBack;
import com.ralviza.resource.http.RalviZaApiProvider;
import com.ralviza.resource.manager.AppInfoSPManager;
import com.ralviza.resource.model.DownloadMovie;
import com.ralviza.resource.model.DownloadMoviePlay;
import com.ralviza.resource.model.DownloadMovieService;
import com.ralviza.resource.model.VideoRecord;
import com.ralviza.resource.model.VideoService;
import com.ralviza.resource.permission.PermissionGuardDialogUtil;
import com.ralviza.resource.permission.bean.PermissionGroup;
import com.ralviza.resource.server.M3U8Server;
import com.ralviza.resource.util.AppUtil;
import com.ralviza.resource.util.ChannelUtil;
import com.ralviza.resource.util.DateUtil;
import com.ralviza.resource.util.DisplayUtil;
import com.ralviza.resource.util.ImageUtil;
import com.ralviza.resource.util.IntentManager;
import com.ralviza.resource.util.MyLog;
import com.ralviza.resource.util.RxUtil;
import com.ralviza.resource.util.SystemUtil;
import com.ralviza.resource.util.ToastManager;
import com.ralviza.resource.widget.AbstractPopupWindow;
import com.ralviza.resource.widget.MyPopupWindow;

import de.greenrobot.event.EventBus;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;
import permissions.dispatcher.RuntimePermissions;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@RuntimePermissions
public class VideoDownloadDetailActivity
		extends BaseActivity
	implements VideoPlayAdapter1.OnButtonClickListener,
		StdJzvd.OnShareClickListener,
		View.OnClickListener,
		SelectVideoItemAdapterPortrait.OnButtonClickListener,
		SelectVideoItemAdapterFullScreen.OnButtonClickListener,
		SelectSpeedAdapter.OnSpeedClickListener {

	/**
	 * Each screen-mode change from the player appends "<mode>-", so the buffer is a running trail
	 * such as "0-1-0-". onBack reads its tail and length to decide whether back should close the
	 * activity, and reloadFromIntent resets it.
	 */
	StringBuffer screenLog = new StringBuffer("");
	
	/**
	 * Directory part of the last path passed through buildLocalUrl, kept with its trailing slash.
	 */
	public String localBaseDir = null;


	@BindView(R.id.layout_ad)
	FrameLayout layoutAd;

	@BindView(R.id.videoplayer)
	StdJzvd videoPlayer;
	@BindView(R.id.tv_name)
	TextView tvName;
	@BindView(R.id.tv_desc)
	TextView tvDesc;
	@BindView(R.id.tv_source)
	TextView tvSource;
	@BindView(R.id.tv_playcount)
	TextView tvPlayCount;
	@BindView(R.id.tv_favor)
	ImageView tvFavor;

	@BindView(R.id.recycleView_recommend)
	RecyclerView recyclerViewRecommend;
	@BindView(R.id.recycleView_ji)
	RecyclerView recyclerViewJi;

	@BindView(R.id.tv_more)
	TextView tvMore;
	@BindView(R.id.layout_ji)
	LinearLayout layoutJi;

	@BindView(R.id.tv_recommend)
	TextView tvRecommend;

	@BindView(R.id.iv_recommend)
	ImageView ivRecommend;
	@BindView(R.id.layout_recommend)
	LinearLayout layoutRecommend;

	private MyPopupWindow popupWindow;

	/**
	 * Downloaded episodes of this video, filled by loadMovieDetail. onNextMovie walks this list in
	 * order to find the next local episode.
	 */
	private List<DownloadMoviePlay> downloadPlays;

	private VideoDetail videoDetail;
	private VideoPlayAdapter1 playAdapter;

	/**
	 * URL or path of what is playing. finish and onNewIntent save history only when it is
	 * non-empty, so a screen that never selected an episode closes without writing a record.
	 */
	private String selectPlayUrl;
	private String lastPlayUrl;
	private String lastPlayTitle;

	private String videoTitle;
	private String videoImgUrl;
	/**
	 * Zero-based index of the playing episode, as the "+ 1" used when building titles shows. It
	 * changes on every episode switch, while episodeIndex keeps the value from the intent.
	 */
	private int currentEpisode;
	private int source;
	private float displayScale;
	/**
	 * History position to resume at. startPlay seeks to it once and then sets it to -1, so later
	 * starts do not jump back.
	 */
	private long lastViewTime;

	private String playTitle;
	private String videoId;
	private int playSource;
	private int episodeIndex;
	private boolean favorited;

	/**
	 * Static, so it is shared by every instance of this activity and holds whatever the newest
	 * createPictureDir computed.
	 */
	private static String pictureDir;
	
	/**
	 * Local address of the episode being played. It starts as the intent extra, is replaced by
	 * buildLocalUrl in onNextMovie, and is read by onSourceError and the screen-cast call.
	 */
	private String downloadPath;

	/**
	 * Download row for the playing episode; saveWatchRecord writes position, duration and
	 * percentage back into it.
	 */
	private DownloadMoviePlay currentDownloadPlay;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_movie_download_detail);
		ButterKnife.bind(this);
		EventBus.getDefault().register(this);
		// readIntentExtras must come first because the calls after it all read videoId, and it
		// needs the views that ButterKnife bound above for the favourite icon.
		readIntentExtras();
		createPictureDir();
		setupShareListener();
		loadFavorState();
		loadMovieDetail();
		loadAd();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases every Jzvd player so playback stops with the screen. The feed ad is destroyed
		// and the EventBus registration from onCreate is undone.
		Jzvd.releaseAllVideos();
		AdManager.destroyFeedAd();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Resume and pause are delegated to Jzvd so playback continues or holds with the activity
		// lifecycle.
		Jzvd.goOnPlayOnResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		Jzvd.goOnPlayOnPause();
	}
	@Override
	public void onBackPressed() {
		try {
			// When Jzvd.backPress reports that the player consumed the press, the activity stays
			// open. Any exception from either path is caught and printed.
			if (Jzvd.backPress()) {
				return;
			}
			super.onBackPressed();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// The options popup from onOperClick is closed here so it does not stay up after the
		// activity stops.
		if (popupWindow != null) {
			popupWindow.dismissWindow();
		}
	}

	/**
	 * Uses external storage when it is mounted, otherwise the app's files dir, and appends
	 * Ralviza/Picture/. pictureDir is static, so each new instance overwrites it.
	 */
	private void createPictureDir() {
		try {
            // Example: with storage mounted at /storage/emulated/0 the directory becomes
            // /storage/emulated/0/Ralviza/Picture/. A failing mkdirs is not checked.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                String sdCard = Environment.getExternalStorageDirectory() + "";
                pictureDir = sdCard + File.separator + "Ralviza" + File.separator + "Picture" + File.separator;
            } else {
                String sdCard = getFilesDir() + "";
                pictureDir = sdCard + File.separator + "Ralviza" + File.separator + "Picture" + File.separator;
            }
            File dir = new File(pictureDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
	}

	/**
	 * Called by the player when playback begins. It seeks only when the player and its media
	 * interface exist and playDownloadedEpisode set a positive history position. Example:
	 * lastViewTime 125000 seeks to 125000, then becomes -1, so the next start does not seek again.
	 */
	@Override
	public void startPlay() {
		MyLog.log("TEST-----startPlay method lastViewTime:"+lastViewTime);
		if (videoPlayer != null && videoPlayer.mediaInterface != null
				&& lastViewTime > 0) {
			try {
				MyLog.log("TEST-----seekToHistory:"+lastViewTime);
				videoPlayer.mediaInterface.seekTo(lastViewTime);
				lastViewTime = -1;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The player callbacks from here through retry need no handling in this screen and are left
	 * empty.
	 */
	@Override
	public void onFullAdClick() {

	}

	@Override
	public void onAfterPlaySeekToPos() {

	}

	@Override
	public void showLimitTimeTip() {

	}

	@Override
	public void onChangeUIToError(long time) {
		
	}

	@Override
	public void onPlayAdFirstBackBtnClick() {

	}

	@Override
	public void onViewAdBtnClick() {

	}

	@Override
	public void onViewInviteBtnClick() {
		
	}

	@Override
	public void retry() {
		
	}

	private void setupShareListener() {
		// Without a video id, a fixed error toast is shown and the share listener is not attached
		// to the player.
		if (TextUtils.isEmpty(videoId)) {
			showToast("\u6570\u636e\u9519\u8bef");
			return;
		}
		videoPlayer.setShareClickListener(this);
	}
	
	private void readIntentExtras() {
		// Reads the extras videoId, downloadPath, title and jishu. The episode index goes into
		// both currentEpisode, which moves as the user switches episodes, and episodeIndex, which
		// playDownloadedEpisode uses to find the downloaded row.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			videoId = bundle.getString("videoId");
			downloadPath = bundle.getString("downloadPath");
			playTitle = bundle.getString("title");
			currentEpisode = episodeIndex = bundle.getInt("jishu");
		} else {
			showToast("\u6570\u636e\u9519\u8bef");
		}
		// The icon reflects the stored flag. That flag is false on first creation and, on reload,
		// keeps its old value until loadFavorState answers.
		if (favorited) {
			tvFavor.setImageResource(R.drawable.icon_favor_s);
		} else {
			tvFavor.setImageResource(R.drawable.icon_favor);
		}
	}

	private void loadFavorState() {
		// Guests skip the request, so the icon keeps whatever state readIntentExtras set.
		if (!AppInfoSPManager.getInstance().isLoggedIn()) {
			return;
		}
        RalviZaApiProvider.getInstance().provideApiService()
                .favorState(Long.parseLong(videoId))
                .compose(RxUtil.<JsonElement> applySchedulers()).subscribe(new ApiResultCallBack<JsonElement>() {

            @Override
            protected void onFail(int code, String msg,JsonElement jsonElement) {
                dismissProgressDialog();
                showToast(msg);
            }
            
            @Override
            protected void onSuccess(JsonElement data,String message) {
                dismissProgressDialog();
                if (data != null) {
                	// A "favorite" field of 1 in the response means favourited; any other number
                	// clears the flag.
                	if (data.getAsJsonObject().get("favorite").getAsInt() == 1) {
						favorited = true;
						tvFavor.setImageResource(R.drawable.icon_favor_s);
					} else {
						favorited = false;
						tvFavor.setImageResource(R.drawable.icon_favor);
					}
                }
            }
            
            @Override
            protected void onException(Throwable e) {
                e.printStackTrace();
                dismissProgressDialog();
                if (AppUtil.isNetworkConnected(VideoDownloadDetailActivity.this)) {
                    showToast(e.getMessage());
                    Toast.makeText(VideoDownloadDetailActivity.this,
                            VideoDownloadDetailActivity.this.getResources().getString(R.string.request_failed),
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
	}

	private void loadMovieDetail() {
		// Online, detail comes from the API and is bound when the response arrives. Offline, a
		// VideoDetail is copied field by field from the DownloadMovie stored at download time, so
		// the page can still show and play.
		if (AppUtil.isNetworkConnected(this)) {
			RalviZaApiProvider.getInstance()
					.provideApiService()
					.getMovieNewV2(Long.parseLong(videoId))
					.compose(RxUtil.<VideoDetail> applySchedulers()).subscribe(new ApiResultCallBack<VideoDetail>() {

                        @Override
                        protected void onFail( int code, String msg, VideoDetail dataBean) {
                            showToast(msg);
                        }

                        @Override
                        protected void onSuccess(VideoDetail data, String message) {
                            if (data != null) {
                                bindVideoDetail(data);
                                loadSuggestions();
                            }
                        }

                        @Override
                        protected void onException(Throwable e) {
                            e.printStackTrace();
                            if (AppUtil.isNetworkConnected(VideoDownloadDetailActivity.this)) {
                                showToast(e.getMessage());
                                Toast.makeText(VideoDownloadDetailActivity.this,
                                        VideoDownloadDetailActivity.this.getResources().getString(R.string.request_failed),
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
		} else {
			DownloadMovie downloadMovie = DownloadMovieService.getInstance().getDownloadMovieInfo(videoId);
			// With no stored record nothing is bound, so the player is never set up.
			if (downloadMovie != null) {
				videoDetail = new VideoDetail();
				videoDetail.setVideoId(downloadMovie.getVideoId());
				videoDetail.setImgUrl(downloadMovie.getImgUrl());
				videoDetail.setActor(downloadMovie.getActor());
				videoDetail.setArea(downloadMovie.getArea());
				videoDetail.setYear(downloadMovie.getYear());
				videoDetail.setDirector(downloadMovie.getDirector());
				videoDetail.setTitle(downloadMovie.getTitle());
				videoDetail.setIntroduction(downloadMovie.getIntroduction());
				videoDetail.setCategory(downloadMovie.getCategory());
				videoDetail.setUpdateText(downloadMovie.getUpdateText());
				videoDetail.setPlayJson(downloadMovie.getPlayJson());
				if (videoDetail != null) {
					bindVideoDetail(videoDetail);
					loadSuggestions();
				}
			}
		}
		// The episode list is read from local storage on both paths, regardless of the network
		// result; onNextMovie depends on it.
		downloadPlays = DownloadMovieService.getInstance().getDownloadMoviePlays(videoId);

	}

	private void loadSuggestions() {
        // Suggestions are requested even when detail came from the offline record. A failure only
        // shows a toast, and only a non-empty list reaches bindRecommend.
        RalviZaApiProvider.getInstance().provideApiService()
                .videoSuggest(videoId)
                .compose(RxUtil.<List<Movie>> applySchedulers())
                .subscribe(new ApiResultCallBack<List<Movie>>() {

                    @Override
                    protected void onFail( int code, String msg,List<Movie> dataList) {
                        dismissProgressDialog();
                        showToast(msg);
                    }

                    @Override
                    protected void onSuccess(List<Movie> data, String message) {
                        dismissProgressDialog();
                        if (data != null && data.size() > 0) {
                            bindRecommend(data);
                        }
                    }

                    @Override
                    protected void onException(Throwable e) {
                        e.printStackTrace();
                        dismissProgressDialog();
                        if (AppUtil.isNetworkConnected(VideoDownloadDetailActivity.this)) {
                            showToast(e.getMessage());
                            Toast.makeText(VideoDownloadDetailActivity.this,
                                    VideoDownloadDetailActivity.this.getResources().getString(R.string.request_failed),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                });
	}


	private void loadAd() {
		// The feed ad is requested only with a network. On release its container is emptied and
		// hidden so no blank space remains.
		if (AppUtil.isNetworkConnected(this)) {
			AdManager.showFeedAd(this, layoutAd, new AbstarctAdResultCallback() {

				@Override
				public void onAdRelease() {
					try {
						layoutAd.removeAllViews();
						layoutAd.setVisibility(View.GONE);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onAdClick() {

				}
			});
		}
	}

	private void shareImage(final int shareType) {
        // Logged-in users get a poster built from the channel's resource and their invite code;
        // guests get that resource's drawable itself.
        int couponCode = ChannelUtil.getInviteShareResId();
        if (AppInfoSPManager.getInstance().isLoggedIn()) {
            shareBitmap = ImageUtil.createInvitePoster(couponCode,
                    AppInfoSPManager.getInstance().getInviteCode());
        }else{
            shareBitmap = ((BitmapDrawable) getResources().getDrawable(couponCode)).getBitmap();
        }
        showProgressDialog();
        // Saving the bitmap to pictureDir runs on an io thread. The resulting Uri is handled on
        // the main thread, where the gallery is notified before the share step.
        Observable.create(new Observable.OnSubscribe<Uri>() {
            @Override
            public void call(Subscriber<? super Uri> observer) {
                Uri uri = ImageUtil.saveBitmap(pictureDir, shareBitmap);
                observer.onNext(uri);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Uri>() {

                    @Override
                    public void onCompleted() {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onNext(Uri uri) {
                        dismissProgressDialog();
                        ImageUtil.notifyGallery(uri);
                        // shareType 0 and 1 go to the two ImageUtil share targets. 2 only saves
                        // the image and shows its path in a long toast. onClick maps the popup
                        // buttons to these values.
                        if (shareType == 0) {
                            ImageUtil.shareToWechatFriend(3, VideoDownloadDetailActivity.this, uri);

                        } else if (shareType == 1) {
                            ImageUtil.shareToWechatMoments(3, VideoDownloadDetailActivity.this, uri);

                        } else if (shareType == 2) {
                            ToastManager.showLong("\u5df2\u4fdd\u5b58\u5230\u76f8\u518c,\u53d1\u7ed9\uff1a\u5fae\u4fe1\u597d\u53cb\u3001\u670b\u53cb\u5708\u3001QQ\u3001QQ\u7fa4,\u8def\u5f84:"
                                    + uri.getPath());
                        }
                    }


                });

	}

	/**
	 * Bitmap prepared by shareImage and read by its io-thread save step.
	 */
	Bitmap shareBitmap = null;

	private void saveWatchRecord(final SaveMovieCallback callback) {
		// Callers check the same condition first, because on this early return no callback fires.
		if (TextUtils.isEmpty(selectPlayUrl)) {
			return;
		}
		Observable.create(new Observable.OnSubscribe<VideoRecord>() {
			@Override
			public void call(Subscriber<? super VideoRecord> subscriber) {
				// The record is built and stored on an io thread. Title and image come from
				// videoDetail, so detail must already be bound.
				VideoRecord record = new VideoRecord();
				record.setVideoId(videoId);
				record.setTitle(videoDetail.getTitle());
				record.setImgUrl(videoDetail.getImgUrl());
				record.setViewTime(DateUtil.formatDateTime(new Date()));
				record.setUserId(AppInfoSPManager.getInstance().getUserId());
				record.setLastViewJi(currentEpisode);
				MyLog.log("TEST---ji:"+currentEpisode);
				record.setLastPlayUrl(selectPlayUrl);
				if (videoPlayer != null && videoPlayer.mediaInterface != null) {
					if (videoPlayer != null && videoPlayer.mediaInterface != null) {
						MyLog.log("TEST--currentposion:"+videoPlayer.mediaInterface.getCurrentPosition());
						MyLog.log("TEST--currentposion:"+ JZUtils.stringForTime(videoPlayer.mediaInterface.getCurrentPosition()));
						// Position and duration are read from the player only when it and its
						// media interface exist; otherwise the record is saved without them.
						record.setLastViewTime(videoPlayer.mediaInterface
								.getCurrentPosition());
						record.setTotalTime(videoPlayer.mediaInterface
								.getDuration());
						MyLog.log("TEST---dbmovie.setLastViewTime:"+record.getLastViewTime());
						// This block also updates the downloaded episode's row. The try lets the
						// history record below still be saved when currentDownloadPlay is null or
						// the update throws.
						try {
							currentDownloadPlay.setLastViewTime(videoPlayer.mediaInterface.getCurrentPosition());
							currentDownloadPlay.setVideoTotalTime(videoPlayer.mediaInterface.getDuration());
							// Progress is a percentage truncated to int: position 45000 of 90000
							// gives 0.5, then 50. With a zero duration the float division gives
							// NaN or infinity, which the cast turns into 0 or Integer.MAX_VALUE.
							float viewProgressProgress = (float)videoPlayer.mediaInterface.getCurrentPosition() / (float)videoPlayer.mediaInterface.getDuration();
							MyLog.log("TEST--viewProgressProgress:"+viewProgressProgress);
							int viewProgress = (int) (viewProgressProgress *100);
							MyLog.log("TEST--viewProgress:"+viewProgress);
							currentDownloadPlay.setLastViewProgress(viewProgress);
							MyLog.log("TEST--currentDownloadMoviePlay getLastViewTime:"+currentDownloadPlay.getLastViewTime());
							MyLog.log("TEST--currentDownloadMoviePlay getVideoTotalTime:"+currentDownloadPlay.getVideoTotalTime());
							MyLog.log("TEST--currentDownloadMoviePlay getLastViewProgress:"+currentDownloadPlay.getLastViewProgress());
							DownloadMovieService.getInstance().updateDownloadMovieState(currentDownloadPlay);
						}catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				// The stored record is passed to onNext, where finish posts the history and
				// download refresh events before closing.
				VideoService.getInstance().saveMovie(record);
				subscriber.onNext(record);

			}
		}).subscribeOn(Schedulers.io())
		.observeOn(AndroidSchedulers.mainThread())
		.subscribe(new Subscriber<VideoRecord>() {

			@Override
			public void onCompleted() {
				if (callback != null) {
					callback.onCompleted();
				}

			}

			@Override
			public void onError(Throwable throwable) {
				if (callback != null) {
					callback.onSaveFailed();
				}
			}


			@Override
			public void onNext(VideoRecord dbmovie) {
				if (callback != null) {
					callback.onSaved(dbmovie);
				}
			}
		});
	}

	private void setPlayInfo(String url, String title) {
		// Remembers the last URL and title handed to the player by the episode-selection paths.
		lastPlayUrl = url;
		lastPlayTitle = title;
	}

	private void bindVideoDetail(VideoDetail data) {
		if (data == null) {
			return;
		}
		videoTitle = data.getTitle();
		videoImgUrl = data.getImgUrl();
		source = data.getSource();
		videoDetail = data;
		// The title is the video title with episode number currentEpisode + 1 between fixed text,
		// so episode index 0 is shown as number 1.
		playTitle = data.getTitle() + " \u7b2c" + (currentEpisode + 1) + "\u96c6";
		MyLog.log("TEST----title:"+playTitle);
		tvPlayCount.setText(data.getTitle());
		tvName.setText(data.getTitle());
		// Sources 0 and 2 each have their own label; 1 and any other value share one label.
		if (source == 0) {
			tvSource.setText("\u6765\u6e90\uff1a\u5b98\u7f51");
		} else if (source == 1) {
			tvSource.setText("\u6765\u6e90\uff1a\u7f51\u7edc");
		} else if (source == 2) {
			tvSource.setText("\u6765\u6e90\uff1abilibili ");
		} else {
			tvSource.setText("\u6765\u6e90\uff1a\u7f51\u7edc");
		}
		tvDesc.setText("\u7b80\u4ecb\uff1a" + data.getIntroduction());
		// Playback starts only after detail is bound, because playDownloadedEpisode reads
		// videoDetail's id.
		playDownloadedEpisode();
	}

	private int getCurrentScreen() {
		// A screen value of -1 is mapped to 0, so onNextMovie passes a non-negative mode to setUp.
		int currentScreen = videoPlayer.screen;
		return currentScreen == -1 ? 0 : currentScreen;
	}

	private void playEpisode(VideoDetailPlay videoPlay) {
		// The progress timer starts first. setUp then loads the URL and title in normal screen,
		// and the simulated start-button click begins playback with the player's own title hidden.
		videoPlayer.startProgressTimer();
		videoPlayer.setUp(videoPlay.getPlayUrl(),
				playTitle,
				Jzvd.SCREEN_NORMAL);
		setPlayInfo(videoPlay.getPlayUrl(), playTitle);
		videoPlayer.titleTextView.setVisibility(View.GONE);
		videoPlayer.startButton.performClick();
	}

	private void bindRecommend(final List<Movie> data) {
		if (data != null && data.size() > 0) {
			// More than six items shows the arrow and makes the header open the full list in a
			// fragment; six or fewer removes that click listener.
			layoutRecommend.setVisibility(View.VISIBLE);
			recyclerViewRecommend.setVisibility(View.VISIBLE);
			if (data.size() > 6) {
				ivRecommend.setVisibility(View.VISIBLE);
				layoutRecommend.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						VideoDetailRecomendMoreFragment recommendFragment = VideoDetailRecomendMoreFragment.newInstance((ArrayList<Movie>) data);
						FragmentManager fm = getSupportFragmentManager();
						FragmentTransaction transaction = fm.beginTransaction();
						transaction.add(recommendFragment, "VideoDetailRecomendMoreFragment");
						transaction.commitAllowingStateLoss();
					}
				});
			} else {
				ivRecommend.setVisibility(View.GONE);
				layoutRecommend.setOnClickListener(null);
			}

			MovieSuggestAdapter videoRecommendAdapter = new MovieSuggestAdapter(this, data);
			LinearLayoutManager llm = new LinearLayoutManager(this);
			llm.setOrientation(RecyclerView.VERTICAL);
			recyclerViewRecommend.setLayoutManager(llm);
			recyclerViewRecommend.setAdapter(videoRecommendAdapter);
		} else {
			layoutRecommend.setVisibility(View.GONE);
			recyclerViewRecommend.setVisibility(View.GONE);
		}
	}

	@Override
	public void onBtnClick(int selectPos, VideoDetailPlay videoPlay) {
		MyLog.log("TEST-----selectPos-0:"+selectPos);
		currentEpisode = selectPos;
		selectPlayUrl = videoPlay.getPlayUrl();
		playSource = videoPlay.getSource();
		playEpisode(videoPlay);
	}

	@Override
	public void onEpisodeClick(VideoDetailPlay videoPlay, int selectPos) {
		MyLog.log("TEST-----selectPos-onBtnClickFullScreen:"+selectPos);
		currentEpisode = selectPos;
		selectPlayUrl = videoPlay.getPlayUrl();
		if (videoPlay != null) {
			videoPlayer.setUp(videoPlay.getPlayUrl(),
					videoPlay.getTitle(),
					Jzvd.SCREEN_FULLSCREEN);
			setPlayInfo(videoPlay.getPlayUrl(), videoPlay.getTitle());
			videoPlayer.titleTextView.setVisibility(View.GONE);
			videoPlayer.startButton.performClick();
		}
	}

	@Override
	public void finish() {
		MyLog.log("TEST---this.selectPlayUrl:"+selectPlayUrl);
		if (TextUtils.isEmpty(selectPlayUrl)) {
			super.finish();
			return;
		}
		saveWatchRecord(new SaveMovieCallback() {
			@Override
			public void onSaved(VideoRecord record) {
				EventBus.getDefault().post(new RefreshHistoryEvent(record));
				EventBus.getDefault().post(new RefreshDownloadedEvent());
				VideoDownloadDetailActivity.super.finish();
			}

			@Override
			public void onSaveFailed() {
				VideoDownloadDetailActivity.super.finish();
			}

			@Override
			public void onCompleted() {
				VideoDownloadDetailActivity.super.finish();
			}
		});
	}

	@Override
	public void onButtonClick(VideoDetailPlay videoPlay, int selectPos) {

	}

	/**
	 * Guests are sent to login. Logged-in users get the cancel or add request that matches the
	 * current flag.
	 */
	@OnClick(2131232106)
	public void onClickFavor() {
		if (!AppInfoSPManager.getInstance().isLoggedIn()) {
			IntentManager.startLogin(this);
			return;
		}
		if (favorited) {
			cancelFavorite();
		} else {
			addFavorite();
		}
	}

	@Override
	@OnClick(2131231681)
	public void onClickBack() {
		finish();
	}

	/**
	 * Shows two dialog fragments one after the other: the share dialog for the detail, and a
	 * bottom sheet given the video title.
	 */
	@OnClick({2131232176, 2131231064})
	public void onClickShare() {
		ShareDialogFragment shareDialogFragment = ShareDialogFragment.newInstance(videoDetail);
		shareDialogFragment.show(getSupportFragmentManager(), ShareDialogFragment.class.getName());
		SelectBottomShareFragment selectShareDialogFragment = SelectBottomShareFragment.newInstance(videoTitle);
		selectShareDialogFragment.show(getSupportFragmentManager(), SelectBottomShareFragment.class.getName());
	}

	@OnClick({2131232101, 2131232075})
	public void onClickDesc() {
		// commitAllowingStateLoss lets the fragment be added even after the activity saved its
		// state, at the cost of losing it if that state is restored.
		ViewVideoDetailFragment videoDetailFragment = ViewVideoDetailFragment.newInstance(videoDetail);
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		transaction.add(videoDetailFragment, "ViewVideoDetailFragment");
		transaction.commitAllowingStateLoss();
	}

	@OnClick(2131232141)
	public void onClickItemMore() {
		// Returns early while playAdapter is null, because the picker takes its episode list.
		if (playAdapter == null) {
			return;
		}
		SelectVideoItemFragment episodeFragment = SelectVideoItemFragment.newInstance(currentEpisode, (ArrayList<VideoDetailPlay>) playAdapter.getVideoPlays());
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		transaction.add(episodeFragment, "SelectVideoItemFragment");
		transaction.commitAllowingStateLoss();
	}
	@OnClick(2131232083)
	public void onClickCloseTiepianAd() {
		// Hides the pause-ad label and container that the player exposes, then releases the ad.
		if (videoPlayer != null) {
			if (videoPlayer.tvTiepian != null) {
				videoPlayer.tvTiepian.setVisibility(View.GONE);
			}
			if (videoPlayer.layoutTiepianAd != null) {
				videoPlayer.layoutTiepianAd.removeAllViews();
				videoPlayer.layoutTiepianAd.setVisibility(View.GONE);
			}
		}
		AdManager.destroyTiePianFeedAd();
	}

	private void cancelFavorite() {
		// Needs a network. The flag and icon change only after the server confirms.
		if (!AppUtil.isNetworkConnected(this)) {
			ToastManager.showToast("\u5f53\u524d\u65e0\u7f51\u7edc");
			return;
		}
		RalviZaApiProvider.getInstance()
				.provideApiService()
				.cancelFavor(Long.parseLong(videoId))
				.compose(RxUtil.<JsonElement> applySchedulers()).subscribe(new ApiResultCallBack<JsonElement>() {

					@Override
					protected void onFail( int code, String msg, JsonElement dataBean) {
						dismissProgressDialog();
						showToast(msg);
					}

					@Override
					protected void onSuccess(JsonElement data,String message) {
						dismissProgressDialog();
                        favorited = false;
                        tvFavor.setImageResource(R.drawable.icon_favor);
					}

					@Override
					protected void onException(Throwable e) {
						e.printStackTrace();
						dismissProgressDialog();
						showToast(e.getMessage());
						Toast.makeText(VideoDownloadDetailActivity.this,
								VideoDownloadDetailActivity.this.getResources().getString(R.string.request_failed),
								Toast.LENGTH_SHORT).show();
					}
				});
	}

	/**
	 * Mirror of cancelFavorite: it sets the flag and the filled icon on success.
	 */
	private void addFavorite() {
		if (!AppUtil.isNetworkConnected(this)) {
			ToastManager.showToast("\u5f53\u524d\u65e0\u7f51\u7edc");
			return;
		}
		RalviZaApiProvider.getInstance()
		.provideApiService()
		.favor(Long.parseLong(videoId))
		.compose(RxUtil.<JsonElement> applySchedulers()).subscribe(new ApiResultCallBack<JsonElement>() {

			@Override
			protected void onFail( int code, String msg, JsonElement dataBean) {
				dismissProgressDialog();
				showToast(msg);
			}

			@Override
			protected void onSuccess(JsonElement data,String message) {
				dismissProgressDialog();
				favorited = true;
				tvFavor.setImageResource(R.drawable.icon_favor_s);
			}

			@Override
			protected void onException(Throwable e) {
				e.printStackTrace();
				dismissProgressDialog();
				showToast(e.getMessage());
				Toast.makeText(VideoDownloadDetailActivity.this,
						VideoDownloadDetailActivity.this.getResources().getString(R.string.request_failed),
						Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public void onPlayProgress(long currentPosition, long duration) {

	}

	@Override
	public void onProgress(int progress, long position, long duration) {

	}

	@Override
	public void onScreenChangge(int screen) {
		screenLog.append(screen+"-");
	}


	@Override
	public void onBack() {
		MyLog.log("TEST1----onBack:"+screenLog.toString());
		String screenString = screenLog.toString();
		if (screenString != null) {
			if (TextUtils.equals(screenString, "0-")) {
				finish();
			} else if (screenString.endsWith("1-0-") && lastLogLength == screenString.length()) {
				finish();
			}
			lastLogLength = screenString.length();
		}
	}

	/**
	 * Trail length seen at the previous onBack.
	 */
	private int lastLogLength = 0;

	@Override
	public void onNextMovie() {
		if (downloadPlays == null || downloadPlays.size() == 0) {
			ToastManager.showToast("\u672c\u5730\u89c6\u9891\u6ca1\u6709\u4e0b\u4e00\u96c6\u4e86");
			return;
		}

		MyLog.log("TEST---currentjishu:"+currentEpisode);
		int currentPosition = 0;
		for (int i = 0; i < downloadPlays.size(); i++) {
			if (downloadPlays.get(i).getJishu() == currentEpisode) {
				currentPosition = i;
				break;
			}
		}
		MyLog.log("TEST---currentPosition:"+currentPosition);
		// The last entry has no successor, so the same fixed toast as for an empty list is shown.
		if (currentPosition < downloadPlays.size() - 1) {
			DownloadMoviePlay nextVideoPlay = downloadPlays
					.get(currentPosition + 1);
			currentDownloadPlay = nextVideoPlay;
			currentEpisode = nextVideoPlay.getJishu();
			selectPlayUrl = nextVideoPlay.getFilePath();
			playSource = nextVideoPlay.getSource();
			playTitle = videoDetail.getTitle() + " \u7b2c"
					+ (currentEpisode + 1) + "\u96c6";
			ToastManager.showToast(playTitle);
			// The file path becomes a loopback server URL, which is stored as both downloadPath
			// and selectPlayUrl. This replaces the raw file path set just above.
			downloadPath = buildLocalUrl(nextVideoPlay.getFilePath());
			selectPlayUrl = downloadPath;
			videoPlayer.startProgressTimer();
			// Keeps the current screen mode, so switching episodes in full screen stays in full
			// screen.
			videoPlayer.setUp(downloadPath,
					playTitle,
					getCurrentScreen());
			videoPlayer.startButton.performClick();
			return;
		}
		ToastManager.showToast("\u672c\u5730\u89c6\u9891\u6ca1\u6709\u4e0b\u4e00\u96c6\u4e86");
	}

	// Maps a local file path onto the URL of the local HTTP server on M3U8Server.PORT.
	public String buildLocalUrl(String filePath) {
		String urlPath = null;
		Uri uri = Uri.parse(filePath);
		if(uri.getScheme() != null) {
			urlPath = uri.toString();
		} else {
			urlPath = uri.getPath();
		}
		if(urlPath != null) {
			int lastIdx = urlPath.lastIndexOf("/");
			localBaseDir = urlPath.substring(0, lastIdx + 1);
			AppUtil.getIpAddress(this);
			return String.format("http://%s:%d%s", "127.0.0.1", M3U8Server.PORT, urlPath);
		}

		// Reached only when the parsed path is null, and then returns null.
		return null;
	}

	@Override
	public void onScreenTv() {
		VideoDownloadDetailActivityPermissionsDispatcher.showWithPermissionCheck(VideoDownloadDetailActivity.this);
	}

	@Override
	public void onSelectPlayClick() {
		// Local downloads offer no episode picker from the player; only a fixed toast is shown.
		ToastManager.showToast("\u672c\u5730\u7f13\u5b58\u89c6\u9891\u65e0\u6cd5\u9009\u96c6");
	}

	@Override
	public void onPauseBtnClick() {
		// The pause ad needs a network and the app config's pause-ad switch set to 1; otherwise
		// pausing shows nothing extra.
		if (!AppUtil.isNetworkConnected(VideoDownloadDetailActivity.this)) {
			return;
		}
		if (App.getInstance().getAppConf().getPayStopPatchAdSwitch() != 1) {
			return;
		}
		AdManager.showTiePianVideoAd(VideoDownloadDetailActivity.this, videoPlayer.layoutTiepianAd, videoPlayer.screen, new AbstarctAdResultCallback() {
			@Override
			public void onAdRequest() {
				// Container and label are shown as soon as the request starts.
				super.onAdRequest();
				try {
					if (videoPlayer != null) {
						videoPlayer.layoutTiepianAd.setVisibility(View.VISIBLE);
						videoPlayer.tvTiepian.setVisibility(View.VISIBLE);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				try {
					if (videoPlayer != null) {
						// A loaded ad shows the ad container and its label, the same as a request.
						videoPlayer.layoutTiepianAd.setVisibility(View.VISIBLE);
						videoPlayer.tvTiepian.setVisibility(View.VISIBLE);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onAdClick() {

			}

			@Override
			public void onAdRelease() {
				try {
					if (videoPlayer != null) {
						videoPlayer.tvTiepian.setVisibility(View.GONE);
						videoPlayer.layoutTiepianAd.removeAllViews();
						videoPlayer.layoutTiepianAd.setVisibility(View.GONE);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		});
	}

	@Override
	public void onPlayBtnClick() {
		MyLog.log("TEST", "TEST--btn---MovieDetail----onPlayBtnClick");
	}

	@Override
	public void onOperClick(int screen) {
		// Each call builds a new popup one third of the screen wide and full screen high; onStop
		// dismisses the newest one.
		popupWindow = new MyPopupWindow(VideoDownloadDetailActivity.this);
		popupWindow.showWindow(R.layout.window_play_select_oper, R.id.layout_root,
				DisplayUtil.getScreenWidth(VideoDownloadDetailActivity.this) / 3,
				DisplayUtil.getScreenHeight(VideoDownloadDetailActivity.this), 0, new MyPopupWindow.CallbackListener() {
					@Override
					public void callback() {

					}
				}, new AbstractPopupWindow.DismissCallbackListener() {
					@Override
					public void onDismiss() {

					}
				});
		// The favourite, feedback and skip options are hidden in this popup.
		TextView tvLandFavor = (TextView) popupWindow.contentView.findViewById(R.id.tv_land_favor);
		tvLandFavor.setVisibility(View.GONE);
		TextView tvLandFeedback = (TextView) popupWindow.contentView.findViewById(R.id.tv_land_feedback);
		tvLandFeedback.setVisibility(View.GONE);
		TextView tvSkipHeadtail = (TextView) popupWindow.contentView.findViewById(R.id.tv_skip_headtail);
		tvSkipHeadtail.setVisibility(View.GONE);
		TextView tvLandScaleDefault = (TextView) popupWindow.contentView.findViewById(R.id.tv_land_scale_default);
		tvLandScaleDefault.setTextColor(getResources().getColor(R.color.color_3784DD));
		TextView tvLandScaleFill = (TextView) popupWindow.contentView.findViewById(R.id.tv_land_scale_fill);
		TextView tvLandScale169 = (TextView) popupWindow.contentView.findViewById(R.id.tv_land_scale_169);
		TextView tvLandScale43 = (TextView) popupWindow.contentView.findViewById(R.id.tv_land_scale_43);
		// The video's own size is captured when the popup opens, so the default option can restore
		// it later.
		int defaultWidth = videoPlayer.textureView.currentVideoWidth;
		int defaultHeight = videoPlayer.textureView.currentVideoHeight;
		tvLandScaleDefault.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tvLandScaleDefault.setTextColor(getResources().getColor(R.color.color_3784DD));
				tvLandScaleFill.setTextColor(getResources().getColor(R.color.white));
				tvLandScale169.setTextColor(getResources().getColor(R.color.white));
				tvLandScale43.setTextColor(getResources().getColor(R.color.white));
				videoPlayer.onVideoSizeChanged(defaultWidth, defaultHeight);
			}
		});
		tvLandScaleFill.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//fill
				tvLandScaleDefault.setTextColor(getResources().getColor(R.color.white));
				tvLandScaleFill.setTextColor(getResources().getColor(R.color.color_3784DD));
				tvLandScale169.setTextColor(getResources().getColor(R.color.white));
				tvLandScale43.setTextColor(getResources().getColor(R.color.white));

				// Fill passes the screen size as the video size, so the picture takes the screen's
				// shape.
				videoPlayer.onVideoSizeChanged(DisplayUtil.getScreenWidth(VideoDownloadDetailActivity.this), DisplayUtil.getScreenHeight(VideoDownloadDetailActivity.this));
			}
		});
		tvLandScale169.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//169
				tvLandScaleDefault.setTextColor(getResources().getColor(R.color.white));
				tvLandScaleFill.setTextColor(getResources().getColor(R.color.white));
				tvLandScale169.setTextColor(getResources().getColor(R.color.color_3784DD));
				tvLandScale43.setTextColor(getResources().getColor(R.color.white));

				// 1920 by 1080 forces a 16:9 shape.
				videoPlayer.onVideoSizeChanged(1920, 1080);
			}
		});
		tvLandScale43.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//43
				tvLandScaleDefault.setTextColor(getResources().getColor(R.color.white));
				tvLandScaleFill.setTextColor(getResources().getColor(R.color.white));
				tvLandScale169.setTextColor(getResources().getColor(R.color.white));
				tvLandScale43.setTextColor(getResources().getColor(R.color.color_3784DD));

				// 1200 by 900 forces a 4:3 shape.
				videoPlayer.onVideoSizeChanged(1200, 900);
			}
		});
		SeekBar seekbarVolum = (SeekBar) popupWindow.contentView.findViewById(R.id.seekbar_volum);
		SeekBar seekbarBrightness = (SeekBar) popupWindow.contentView.findViewById(R.id.seekbar_brightness);
		// The bars use the system ranges from SystemUtil and start at the current values. Every
		// progress change is applied at once while dragging.
		int volumeMax = SystemUtil.getMaxVolume(VideoDownloadDetailActivity.this);
		int brightMax = SystemUtil.getMaxBrightness(VideoDownloadDetailActivity.this);
		seekbarVolum.setMax(volumeMax);
		seekbarBrightness.setMax(brightMax);
		int currentValue = SystemUtil.getCurrentVolume(VideoDownloadDetailActivity.this);
		int currentBright = SystemUtil.getCurrentBrightness(VideoDownloadDetailActivity.this);
		seekbarVolum.setProgress(currentValue);
		seekbarBrightness.setProgress(currentBright);
		seekbarVolum.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				SystemUtil.setVolume(VideoDownloadDetailActivity.this, progress);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}
		});
		seekbarBrightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				SystemUtil.setBrightness(VideoDownloadDetailActivity.this, progress);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}
		});
	}
	@Override
	public void onShareClick(int shareIndex) {
		// Index 0 opens the share dialogs. Any other index opens a popup whose two buttons route
		// through onClick to shareImage with 0 and 1.
		if (shareIndex == 0) {
			onClickShare();
		} else {
			MyPopupWindow shareShopWindow = new MyPopupWindow(VideoDownloadDetailActivity.this);
			shareShopWindow.showWindow(R.layout.window_play_share, R.id.layout_root,
					DisplayUtil.dpToPx(VideoDownloadDetailActivity.this, 150),
					DisplayUtil.getScreenHeight(VideoDownloadDetailActivity.this),
					0, new MyPopupWindow.CallbackListener() {
						@Override
						public void callback() {

						}
					}, new AbstractPopupWindow.DismissCallbackListener() {
						@Override
						public void onDismiss() {

						}
					});
			TextView tvShareToWX = (TextView) shareShopWindow.contentView.findViewById(R.id.tv_share_wx);
			TextView tvShareToWXC = (TextView) shareShopWindow.contentView.findViewById(R.id.tv_share_wxc);
			tvShareToWX.setOnClickListener(this);
			tvShareToWXC.setOnClickListener(this);
		}
	}
	/**
	 * Result of saveWatchRecord, delivered on the main thread: onSaved with the stored record,
	 * onSaveFailed on error, onCompleted on completion.
	 */
	private interface SaveMovieCallback {
		void onSaveFailed();

		void onSaved(VideoRecord record);

		void onCompleted();
	}


	@Override
	protected void onNewIntent(final Intent intent) {
		super.onNewIntent(intent);
		if (TextUtils.isEmpty(selectPlayUrl)) {
			reloadFromIntent(intent);
			return;
		}
		saveWatchRecord(new SaveMovieCallback() {
			@Override
			public void onSaved(VideoRecord record) {
				reloadFromIntent(intent);
			}

			@Override
			public void onSaveFailed() {
				reloadFromIntent(intent);
			}

			@Override
			public void onCompleted() {
				reloadFromIntent(intent);

			}
		});
	}

	private void reloadFromIntent(Intent intent) {
		// setIntent is needed because readIntentExtras reads getIntent. The screen trail restarts
		// so onBack starts fresh. The picture directory and feed ad from onCreate are not redone.
		setIntent(intent);
		screenLog = new StringBuffer();
		readIntentExtras();
		setupShareListener();
		loadFavorState();
		loadMovieDetail();
	}
	private void playDownloadedEpisode() {
		// History is looked up by video id and used only for the resume position.
		VideoRecord dbmovie = VideoService.getInstance().getMovie(String.valueOf(videoDetail.getVideoId()));
		MyLog.log("TEST---videoId:"+videoDetail.getVideoId()+";Jishu:"+episodeIndex);
		currentDownloadPlay = DownloadMovieService.getInstance().getDownloadMoviePlay(videoDetail.getVideoId(),episodeIndex);
		if (currentDownloadPlay != null) {
			currentEpisode = episodeIndex;
			selectPlayUrl = downloadPath;
			playSource = source;
			if (dbmovie != null) {
				// The saved position is used only when the history's last episode is the one being
				// opened, so another episode plays from the player's default start.
				if (dbmovie.getLastViewJi() == episodeIndex) {
					lastViewTime = dbmovie.getLastViewTime();
				}
			}
			videoPlayer.startProgressTimer();
			MyLog.log("TEST-----real downloadPath;"+downloadPath);
			videoPlayer.setUp(downloadPath,
					playTitle,
					Jzvd.SCREEN_NORMAL);
			videoPlayer.startButton.performClick();
		} else {
			// No downloaded row exists for this episode, so a fixed error toast is shown and
			// nothing plays.
			ToastManager.showToast("\u6570\u636e\u9519\u8bef\uff0c\u8bf7\u91cd\u8bd5\u6216\u8005\u91cd\u65b0\u4e0b\u8f7d\u89c6\u9891");
		}
	}

	private boolean repairAttempted = false;
	@Override
	public void onSourceError(int i, int i1) {
		// The repair runs only when downloadPath points at the loopback server, as buildLocalUrl
		// produces; other source errors get no handling here.
		MyLog.log("TEST-----real downloadPath;"+downloadPath + ";flag:"+downloadPath.contains("127.0.0.1"));
		if (downloadPath.contains("127.0.0.1")) {
			// Only one repair attempt per activity
			if (repairAttempted) {
				return;
			}
			MyLog.log("TEST---hahahddddd");
			repairAttempted = true;
			showProgressDialogWithMessage("\u64ad\u653e\u5931\u8d25,\u6b63\u5728\u5c1d\u8bd5\u4fee\u590d");
			Observable.create(new Observable.OnSubscribe<Integer>() {
				@Override
				public void call(Subscriber<? super Integer> subscriber) {
					Uri uri = Uri.parse(downloadPath);
					String path = uri.getPath();
					MyLog.log("TEST---path:"+path);
					try {
						// Rewrite the playlist without the ",IV=null" suffix on key lines
						File m3u8File = new File(path);
						File m3u8FileNew = new File(path+".m3u8");
						if (!m3u8FileNew.exists()) {
							m3u8FileNew.createNewFile();
						}
						InputStream is = new FileInputStream(m3u8File);
						BufferedReader br = new BufferedReader(new InputStreamReader(is));

						String strLine;
						FileOutputStream fos = new FileOutputStream(m3u8FileNew);
						while ((strLine=br.readLine())!=null){
							// Example: #EXT-X-KEY:METHOD=AES-128,URI="k.key",IV=null becomes the
							// same line without ",IV=null". Every other line is copied unchanged,
							// and each written line ends in CRLF.
							if (strLine.startsWith("#EXT-X-KEY")) {
								strLine = strLine.replace(",IV=null", "");
							}
							MyLog.log("TEST----line:"+strLine);
							byte[] strBuffer1 = strLine.concat("\r\n").getBytes(Charset.forName("UTF-8"));
							fos.write(strBuffer1);
						}
						fos.flush();
						br.close();
						fos.close();
						// The original is deleted before the rewritten copy is renamed into its
						// place.
						m3u8File.delete();
						m3u8FileNew.renameTo(new File(path));
					} catch (Exception e) {
						e.printStackTrace();
					}

					// Emitted even after a caught exception, so the player retries with whatever
					// file is on disk.
					subscriber.onNext(0);
				}
			}).subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Subscriber<Integer>() {
						@Override
						public void onCompleted() {
							dismissProgressDialog();
						}

						@Override
						public void onError(Throwable throwable) {
							throwable.printStackTrace();
							dismissProgressDialog();

						}

						@Override
						public void onNext(Integer iResult) {
							// Back on the main thread, the same downloadPath is set up again in
							// normal screen and started.
							dismissProgressDialog();
							videoPlayer.startProgressTimer();
							videoPlayer.setUp(downloadPath,
									playTitle,
									Jzvd.SCREEN_NORMAL);
							videoPlayer.startButton.performClick();
						}
					});
		}

	}
	@NeedsPermission({Manifest.permission.ACCESS_FINE_LOCATION,
			Manifest.permission.ACCESS_COARSE_LOCATION,
			Manifest.permission.RECORD_AUDIO })
	void openIntentPlayer() {
		IntentManager.startScreenCast(this, downloadPath, playTitle,
				String.valueOf(source),
				null,
				currentEpisode);
	}

	@OnPermissionDenied(value = {Manifest.permission.ACCESS_FINE_LOCATION,
			Manifest.permission.ACCESS_COARSE_LOCATION,
			Manifest.permission.RECORD_AUDIO })
	void denyPermissions() {
		VideoDownloadDetailActivityPermissionsDispatcher.showWithPermissionCheck(VideoDownloadDetailActivity.this);
	}

	/**
	 * Used once the user chose not to be asked again; the guard dialog shows the missing groups
	 * and points to settings.
	 */
	@OnNeverAskAgain(value = {Manifest.permission.ACCESS_FINE_LOCATION,
			Manifest.permission.ACCESS_COARSE_LOCATION,
			Manifest.permission.RECORD_AUDIO })
	void showNeverAskAgainDialog() {
		// Lists only the groups still missing: the microphone group when RECORD_AUDIO is not held,
		// and the location group when either location permission is not held. Example: audio
		// granted and fine location refused gives a one-item list with the location group.
		List<PermissionGroup> list = new ArrayList<>();
		if (!PermissionUtils.hasSelfPermissions(this, Manifest.permission.RECORD_AUDIO)) {
			list.add(new PermissionGroup(R.drawable.icon_permission_mp,
					getResources().getString(R.string.str_permission_mp),
					getResources().getString(R.string.str_permission_mp_desc)));
		}
		if (!PermissionUtils.hasSelfPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
			list.add(new PermissionGroup(R.drawable.icon_permission_loc,
					getResources().getString(R.string.str_permission_loc),
					getResources().getString(R.string.str_permission_loc_desc)));
		}
		PermissionGuardDialogUtil.showSettingDialog(VideoDownloadDetailActivity.this, list);
	}

	@OnShowRationale(value = {Manifest.permission.ACCESS_FINE_LOCATION,
			Manifest.permission.ACCESS_COARSE_LOCATION,
			Manifest.permission.RECORD_AUDIO })
	void showRationaleDialog(PermissionRequest request) {
		// Builds the same list as showNeverAskAgainDialog and passes it with the
		// PermissionRequest, which the dialog can proceed with or cancel.
		List<PermissionGroup> list = new ArrayList<>();
		if (!PermissionUtils.hasSelfPermissions(this, Manifest.permission.RECORD_AUDIO)) {
			list.add(new PermissionGroup(R.drawable.icon_permission_mp,
					getResources().getString(R.string.str_permission_mp),
					getResources().getString(R.string.str_permission_mp_desc)));
		}
		if (!PermissionUtils.hasSelfPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
			list.add(new PermissionGroup(R.drawable.icon_permission_loc,
					getResources().getString(R.string.str_permission_loc),
					getResources().getString(R.string.str_permission_loc_desc)));
		}
		PermissionGuardDialogUtil.showRationaleDialog(VideoDownloadDetailActivity.this, request, list);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		// Forwards the result to the generated dispatcher, which calls the annotated methods
		// above.
		VideoDownloadDetailActivityPermissionsDispatcher.onRequestPermissionsResult(VideoDownloadDetailActivity.this, requestCode, grantResults);
	}

	MyPopupWindow speedPopWindow = null;
	@Override
	public void onSpeedClick(int currentSpeedIndex) {
		// Offers five speeds, whose Speed positions 0 to 4 run from 0.5X to 2.0X;
		// currentSpeedIndex marks the selected one.
		speedPopWindow = new MyPopupWindow(VideoDownloadDetailActivity.this);
		speedPopWindow.showWindow(R.layout.window_play_select_speed, R.id.layout_root,
				DisplayUtil.getScreenWidth(VideoDownloadDetailActivity.this) / 3,
				DisplayUtil.getScreenHeight(VideoDownloadDetailActivity.this), 0, new MyPopupWindow.CallbackListener() {

					@Override
					public void callback() {

					}
				}, new AbstractPopupWindow.DismissCallbackListener() {

					@Override
					public void onDismiss() {

					}
				});
		RecyclerView recycleView = (RecyclerView) speedPopWindow.contentView.findViewById(R.id.recycleView);
		recycleView.setLayoutManager(new LinearLayoutManager(VideoDownloadDetailActivity.this, LinearLayoutManager.VERTICAL, false));
		List<Speed> rateList = new ArrayList<>();
		rateList.add(new Speed(0, "0.5X"));
		rateList.add(new Speed(1, "\u6b63\u5e38"));
		rateList.add(new Speed(2, "1.25X"));
		rateList.add(new Speed(3, "1.5X"));
		rateList.add(new Speed(4, "2.0X"));
		SelectSpeedAdapter speedAdapter = new SelectSpeedAdapter(VideoDownloadDetailActivity.this, rateList, currentSpeedIndex);
		speedAdapter.setSpeedClickListener(this);
		recycleView.setAdapter(speedAdapter);
	}

	@Override
	public void onSpeedClick2(Speed speed) {
		// The chosen speed's position, not its label, goes to the player, so 1.5X sends 3.
		if (speedPopWindow != null) {
			speedPopWindow.dismissWindow();
		}
		try {
			if (videoPlayer != null) {
				videoPlayer.setSpeed(speed.getPosition());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * EventBus delivers this on the main thread because of the onEventMainThread name. Sources of
	 * 100 or more only update the recorded selection and do not start playback.
	 */
	public void onEventMainThread(VideoPlayEvent1 event) {
		MyLog.log("TEST-----selectPos-1:"+event.position);
		if (event != null) {
			VideoDetailPlay videoPlay = event.play;
			currentEpisode = event.position;
			selectPlayUrl = videoPlay.getPlayUrl();
			if (videoPlay.getSource() < 100) {
				videoPlayer.setUp(videoPlay.getPlayUrl(),
						videoPlay.getTitle(),
						Jzvd.SCREEN_NORMAL);
				setPlayInfo(videoPlay.getPlayUrl(), videoPlay.getTitle());
				videoPlayer.startButton.performClick();
			}
			videoPlayer.titleTextView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		// Share popup buttons: the two share targets and saving use shareImage with 0, 1 and 2.
		// The link button copies the share text to the clipboard and shows a toast on success.
		switch (v.getId()) {
			case R.id.tv_share_wx:
				shareImage(0);
				break;
			case R.id.tv_share_wxc:
				shareImage(1);
				break;
			case R.id.tv_save_qrcode:
				shareImage(2);
				break;
			case R.id.tv_save_link:
				if (AppUtil.copyToClipboard(AppUtil.getShareText())) {
					ToastManager.showToast("\u5b98\u7f51\u94fe\u63a5\u5df2\u7ecf\u590d\u5236\u6210\u529f");
				}
				break;
		}
	}
}
