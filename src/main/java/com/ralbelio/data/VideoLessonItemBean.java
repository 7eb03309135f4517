/*
 * JSON model for one video lesson, holding ids, name, thumbnail, playback URL, description,
 * counts, date and ordering. Jackson binds each camelCase key to its field through the
 * annotations.
 */
package com.ralbelio.data;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

public class VideoLessonItemBean implements Serializable
{
	/**
	 * typeId links the lesson to a VideoItemBean category carrying the same id.
	 */
	@JsonProperty("videoId")
	private String videoId;
	@JsonProperty("typeId")
	private String typeId;
	@JsonProperty("videoName")
	private String videoName;
	@JsonProperty("videoThumb")
	private String videoThumb;
	@JsonProperty("videoUrl")
	private String videoUrl;
	@JsonProperty("videoDes")
	private String videoDes;
	/**
	 * These three fields use snake_case Java names but are bound to camelCase keys; the accessors
	 * follow the field names.
	 */
	@JsonProperty("videoGood")
	private String video_good;
	@JsonProperty("videoDl")
	private String video_dl;
	@JsonProperty("videoDate")
	private String video_date;
	/**
	 * Counts such as videoPlay are strings, so arithmetic needs parsing first.
	 */
	@JsonProperty("videoPlay")
	private String videoPlay;
	/**
	 * Text ordering again: "10" sorts before "2".
	 */
	@JsonProperty("videoOrderBy")
	private String videoOrderBy;
	/**
	 * Carries the category name directly, so no lookup by typeId is needed to show it.
	 */
	@JsonProperty("typeName")
	private String typeName;

	public String getVideoId()
	{
		return videoId;
	}

	public void setVideoId(String videoId)
	{
		this.videoId = videoId;
	}

	public String getTypeId()
	{
		return typeId;
	}

	public void setTypeId(String typeId)
	{
		this.typeId = typeId;
	}

	public String getVideoName()
	{
		return videoName;
	}

	public void setVideoName(String videoName)
	{
		this.videoName = videoName;
	}

	public String getVideoThumb()
	{
		return videoThumb;
	}

	public void setVideoThumb(String videoThumb)
	{
		this.videoThumb = videoThumb;
	}

	public String getVideoUrl()
	{
		return videoUrl;
	}

	public void setVideoUrl(String videoUrl)
	{
		this.videoUrl = videoUrl;
	}

	public String getVideoDes()
	{
		return videoDes;
	}

	public void setVideoDes(String videoDes)
	{
		this.videoDes = videoDes;
	}

	public String getVideo_good()
	{
		return video_good;
	}

	public void setVideo_good(String video_good)
	{
		this.video_good = video_good;
	}

	public String getVideo_dl()
	{
		return video_dl;
	}

	public void setVideo_dl(String video_dl)
	{
		this.video_dl = video_dl;
	}

	public String getVideo_date()
	{
		return video_date;
	}

	public void setVideo_date(String video_date)
	{
		this.video_date = video_date;
	}

	public String getVideoPlay()
	{
		return videoPlay;
	}

	public void setVideoPlay(String videoPlay)
	{
		this.videoPlay = videoPlay;
	}

	public String getVideoOrderBy()
	{
		return videoOrderBy;
	}

	public void setVideoOrderBy(String videoOrderBy)
	{
		this.videoOrderBy = videoOrderBy;
	}

	public String getTypeName()
	{
		return typeName;
	}

	public void setTypeName(String typeName)
	{
		this.typeName = typeName;
	}

}
