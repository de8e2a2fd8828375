/*
 * Shows the user's favorites as a list under a header with the user's name, avatar and four tabs:
 * images, articles, questions and things. Each tab first reads its local database cache. When that
 * is empty, it asks the server for up to 100 rows, starting at the number of items already held.
 * showStowData appends the reply to the shared in-memory list, writes it to the database and posts
 * messages to setDataHandler, which builds or refreshes the adapter and hides the progress
 * animation. strStowType names the tab being loaded, and loadingMoreFlg lets the next page be
 * requested only after the previous request has finished.
 */
package one.hh.oneclient.activitys.uiVersion1_7;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mm.sdk.platformtools.Log;

import java.util.ArrayList;

import one.hh.oneclient.R;
import one.hh.oneclient.activitys.BaseActivity;
import one.hh.oneclient.activitys.OneApplication;
import one.hh.oneclient.activitys.adpter.IndividualInfoAdapter;
import one.hh.oneclient.activitys.uiVersion1_7.userphotoloader.ImageUtils;
import one.hh.oneclient.db.One001hh004DB;
import one.hh.oneclient.db.One002hh005DB;
import one.hh.oneclient.db.One002hh006DB;
import one.hh.oneclient.db.One002hh007DB;
import one.hh.oneclient.db.One002hh008DB;
import one.hh.oneclient.http.AsyncHttpClient;
import one.hh.oneclient.http.RequestParams;
import one.hh.oneclient.image.loader.BitmapCache;
import one.hh.oneclient.image.loader.QueueCallback;
import one.hh.oneclient.json.One003hh009Handler;
import one.hh.oneclient.model.entity.One001hh001Entity;
import one.hh.oneclient.model.entity.One001hh002Entity;
import one.hh.oneclient.model.entity.One001hh003Entity;
import one.hh.oneclient.model.entity.One001hh004Entity;
import one.hh.oneclient.model.entity.One002hh007Entity;
import one.hh.oneclient.model.entity.One003hh005Entity;
import one.hh.oneclient.network.FunctionOfUrl;

/*****************************************************************************************
 *
 * 
 * 功能描述：个人中心里面的图片，文章，问题，东西收藏详细列表信息的操作
 * 
 ****************************************************************************************/
@SuppressLint("HandlerLeak")
public class IndividualInfo extends BaseActivity implements OnScrollListener
{
	private TextView user_name;
	private ImageView user_photo;
	private ListView individua_listview;
	private TextView stow_image_text;
	private TextView stow_content_text;
	private TextView stow_question_text;
	private TextView stow_thing_text;
	private TextView on_stow_text; // 未收藏时提示的文字信息
	private View headView;
	private IndividualInfoAdapter adapter;
	/**
	 * Position of the last visible adapter row, as computed in onScroll; it equals
	 * adapter.getCount() when the footer row is at the bottom of the screen, which is what
	 * triggers loading the next page.
	 */
	private int lastItem;

	private One002hh007DB one002hh007DB; // 数据库操作类实例
	private One002hh006DB one002hh006DB; // 数据库操作类实例
	private One002hh005DB one002hh005DB; // 数据库操作类实例
	private One001hh004DB one001hh004DB; // 数据库操作类实例
	private One002hh008DB one002hh008DB; // 数据库操作类实例
	private ImageView loader_icon01; // 执行加载动画的ImageView控件
	private ImageView loader_icon02; // 执行加载动画的ImageView控件
	private RelativeLayout individua_title_layout;
	private RelativeLayout indivdua_info_layout;
	private TextView individua_title;

	/**
	 * Set true only when a tab's cache was empty and its data comes from the server, so scroll
	 * paging applies only to server-loaded lists; a list shown from cache never pages.
	 */
	private boolean scrollListenerFlg = false; // 判断OnScrollListener是否可用，true表示可用，否则不可用

	/**
	 * Parsed with Integer.valueOf in showStowData; a reply with fewer rows than this ends paging
	 * for the tab.
	 */
	private static final String strGetDataRow = "100"; // 个人收藏信息每次获取的行数
	private ArrayList<One001hh001Entity> entityHpList = new ArrayList<One001hh001Entity>(); // 收藏图片列表
	private ArrayList<One001hh002Entity> entityConList = new ArrayList<One001hh002Entity>(); // 收藏文章列表
	private ArrayList<One001hh003Entity> entityQueList = new ArrayList<One001hh003Entity>(); // 收藏问题列表
	private ArrayList<One002hh007Entity> thingDataList = new ArrayList<One002hh007Entity>(); // 收藏东西列表
	/**
	 * Also read by the server callback, which drops replies for a tab the user has since left.
	 */
	private String strStowType; // 个人收藏的类型，0表示图片，1表示文章，2表示问题，3表示东西
	private View footView; // 加入可再上拉刷新功能
	/**
	 * Cleared when a page request starts, so repeated idle scroll events cannot send duplicate
	 * requests; set again by showStowData from the reply size, or by onFailure.
	 */
	private boolean loadingMoreFlg = true; // 加载更多标记 true表示还有更多，否则无

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.individua_info);
		// initControl must run first, because controlAction uses the list view, footer and
		// database helpers that it creates.
		initControl();
		controlAction();
	}

	// 初始化控件对象
	private void initControl()
	{
		// The null checks keep each helper from being replaced if this method runs again.
		if(one002hh005DB == null) one002hh005DB = new One002hh005DB(mContext);
		if(one002hh006DB == null) one002hh006DB = new One002hh006DB(mContext);
		if(one002hh007DB == null) one002hh007DB = new One002hh007DB(mContext);
		if(one002hh008DB == null) one002hh008DB = new One002hh008DB(mContext);
		if(one001hh004DB == null) one001hh004DB = new One001hh004DB(mContext);

		loader_icon01 = (ImageView)findViewById(R.id.loader_icon01);
		loader_icon02 = (ImageView)findViewById(R.id.loader_icon02);
		individua_title_layout = (RelativeLayout)findViewById(R.id.individua_title_layout);
		indivdua_info_layout = (RelativeLayout)findViewById(R.id.indivdua_info_layout);
		individua_title = (TextView)findViewById(R.id.individua_title);

		if(isPad())
		{
			headView = LayoutInflater.from(this).inflate(R.layout.individua_info_head, null);
		}
		else
		{
			headView = LayoutInflater.from(this).inflate(R.layout.individua_info_head_mobile, null);
		}

		// The header height is 28% of the screen height, truncated: on a 1280-pixel display that
		// is 358 (1280 * 0.28 = 358.4).
		int height = (int)(OneApplication.displayHeight * 0.28);
		AbsListView.LayoutParams param = new AbsListView.LayoutParams(OneApplication.displayWidth, height);
		RelativeLayout headViewLayout = (RelativeLayout)headView.findViewById(R.id.indivdua_head_layout);
		headViewLayout.setLayoutParams(param); // 设置listview头部控件的高度

		on_stow_text = (TextView)findViewById(R.id.on_stow_text);
		stow_image_text = (TextView)headView.findViewById(R.id.stow_image_text);
		user_name = (TextView)headView.findViewById(R.id.user_name);
		user_photo = (ImageView)headView.findViewById(R.id.user_photo);
		stow_content_text = (TextView)headView.findViewById(R.id.stow_content_text);
		stow_question_text = (TextView)headView.findViewById(R.id.stow_question_text);
		stow_thing_text = (TextView)headView.findViewById(R.id.stow_thing_text);
		individua_listview = (ListView)findViewById(R.id.individua_listview);
		// The header becomes list position 0 and the footer the last position, so the list counts
		// two rows more than the adapter; onScroll subtracts 2 for that.
		individua_listview.addHeaderView(headView);

		// 加入可再上拉刷新功能
		footView = LayoutInflater.from(this).inflate(R.layout.listview_footer, null);
		individua_listview.addFooterView(footView);
		// The footer is made visible only while a further page is being fetched.
		footView.setVisibility(View.INVISIBLE);

		individua_listview.setOnScrollListener(this);

		// Night mode is chosen by exact string match; any other value, including null, gets the
		// day colors.
		if("openNightModel".equals(getNightModelFlg(this)))
		{
			user_name.setTextColor(getResources().getColor(R.color.night_model_controlcolor));
			individua_title.setTextColor(getResources().getColor(R.color.night_model_controlcolor));
			individua_title_layout.setBackgroundResource(R.drawable.night_titlebg_icon);
			indivdua_info_layout.setBackgroundColor(getResources().getColor(R.color.night_model_bg));
			on_stow_text.setTextColor(getResources().getColor(R.color.night_model_controlcolor));
		}
		else
		{
			user_name.setTextColor(getResources().getColor(R.color.white));
			individua_title.setTextColor(getResources().getColor(R.color.one_textcolor));
			individua_title_layout.setBackgroundResource(R.drawable.one_title_bg);
			indivdua_info_layout.setBackgroundColor(getResources().getColor(R.color.white));
			on_stow_text.setTextColor(getResources().getColor(R.color.one_textcolor));
		}

		setScreenBrightness(this);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		
		// 设置头部个人信息
		setUserInfo();
	}
	
	private void controlAction()
	{
		// 点击返回按钮，关闭当前页面
		returnDetails();

		// 设置ListView适配器
		showStowHomeImage();
	}

	// 设置ListView适配器
	private void showStowHomeImage()
	{
		// Works like setHomePageData, except that the placeholder adapter is built with the
		// one-argument constructor and the empty hint is not hidden first.
		entityHpList = one002hh005DB.getOneHomePage("0"); // 查询缓存

		if(entityHpList == null || entityHpList.size() == 0)
		{
			scrollListenerFlg = true; // 可用OnScrollListener接口回调

			adapter = new IndividualInfoAdapter(this); // 显示数据适配器
			individua_listview.setAdapter(adapter); // 设置数据适配的视图

			// 直接从读取本地的数据
			ArrayList<One001hh001Entity> mHpList = one002hh005DB.getOneHomePage();

			// The server is asked only when the query without an argument is empty too; if it
			// returns rows, the empty hint is shown and no request is made.
			if(mHpList == null || (mHpList != null && mHpList.size() == 0))
			{
				// 连接服务器
				strStowType = "0";

				// This is true only for a non-null empty list, so a null cache result starts the
				// request without the loading animation.
				if(entityHpList != null && entityHpList.size() == 0)
				{
					// 开启progress加载动画（第一页显示）
					startLoadingProgressbar(loader_icon01, loader_icon02);
				}

				// 如果服务器有数据，则显示，并把最新从服务器得到的数据添加到本地数据库
				getStowFromService();
			}
			else
			{
				on_stow_text.setText("您暂时还没有收藏的图片");
				on_stow_text.setVisibility(View.VISIBLE);
			}
		}
		else
		{
			// Cache hit: the whole cached list is shown at once and scroll paging stays off.
			scrollListenerFlg = false; // 不可用OnScrollListener接口回调

			adapter = new IndividualInfoAdapter(this, "0", entityHpList, null, null, null); // 显示数据适配器
			individua_listview.setAdapter(adapter); // 设置数据适配的视图
		}

	}

	private void returnDetails()
	{
		ImageView returnImage = (ImageView)findViewById(R.id.returnImage);
		LinearLayout return_layout = (LinearLayout)findViewById(R.id.return_layout);
		return_layout.setOnTouchListener(new OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				switch(event.getAction() & MotionEvent.ACTION_MASK)
				{
					case MotionEvent.ACTION_DOWN:
						returnImage.setImageResource(R.drawable.return_button_press_down);
						break;
					case MotionEvent.ACTION_UP:
						returnImage.setImageResource(R.drawable.return_button);
						// finish comes first, and then the exit transition is applied for this
						// activity.
						finish();
						returnLastActivityAnim(IndividualInfo.this);
						break;
					default:
						break;
				}
				// Returning true claims the gesture at ACTION_DOWN, which is what lets this
				// listener receive the matching ACTION_UP.
				return true;
			}
		});
	}

	// 个人用户的头部信息
	private void setUserInfo()
	{
		// Without a server user id, the header keeps whatever the layout shows.
		if(OneApplication.strServiceUid != null && !"".equals(OneApplication.strServiceUid))
		{
			// The avatar arrives later through the callback; a null response or an error leaves
			// the current image in place.
			BitmapCache.getInstance().getSingletonImage(OneApplication.strUserIconURL, 1, new QueueCallback()
			{
				@Override
				public void onResponse(Object response)
				{
					if(response != null)
					{
						user_photo.setImageBitmap(ImageUtils.getRoundedCornerBitmap((Bitmap)response));
					}
				}

				@Override
				public void onErrorResponse()
				{}
			});

			user_name.setText(OneApplication.strUserName);

		}
	}

	// 收藏图片自身对应事件
	public void imageClick(View v)
	{
		// setTextColor uses flags "1" to "4" for the four tabs, while strStowType uses "0" to "3"
		// for the same tabs.
		setTextColor("1");
		adapter = null;
		setHomePageData();
	}

	// 收藏文章自身对应事件
	public void articleClick(View v)
	{
		setTextColor("2");
		adapter = null;
		setContentPageData();
	}

	// 收藏问题自身对应事件
	public void questionClick(View v)
	{
		setTextColor("3");
		adapter = null;
		setQuestionPageData();
	}

	// 收藏东西自身对应事件
	public void thingClick(View v)
	{
		setTextColor("4");
		adapter = null;
		setThingPageData();
	}

	// 对收藏的问题数据进行分类
	private ArrayList<String[]> convertStowQuestionData(ArrayList<One001hh003Entity> stowQuestionData)
	{
		// Keeps the first entry for each distinct title and drops later ones with the same title,
		// turning each kept entry into {title, maketime, id}. For titles A, B, A the result has
		// two rows, A and B. An empty input gives an empty list.
		ArrayList<String> strQuesTitleList = new ArrayList<String>();
		ArrayList<String[]> stowQuesList = new ArrayList<String[]>();
		for(int i = 0; i < stowQuestionData.size(); i++)
		{
			String[] strList = new String[3];
			if(!strQuesTitleList.contains(stowQuestionData.get(i).getQuestion_title()))
			{
				strQuesTitleList.add(stowQuestionData.get(i).getQuestion_title());
				strList[0] = stowQuestionData.get(i).getQuestion_title();
				strList[1] = stowQuestionData.get(i).getQuestion_makettime();
				strList[2] = stowQuestionData.get(i).getQuestion_id();
				stowQuesList.add(strList);
			}
		}
		return stowQuesList;
	}

	// 取消收藏后返回时刷新对应的收藏列表
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		String strOperateFlg = null;
		if(data != null)
		{
			strOperateFlg = data.getStringExtra("cancel.stow");
		}

		// Request codes 80 to 83 map to the image, article, question and thing tabs. A tab reloads
		// only when the returned intent carries a non-empty "cancel.stow" extra, so returning
		// without that extra changes nothing.
		if(requestCode == 80)
		{
			if(strOperateFlg != null && !"".equals(strOperateFlg))
			{
				setHomePageData();
			}
		}
		else if(requestCode == 81)
		{
			if(strOperateFlg != null && !"".equals(strOperateFlg))
			{
				setContentPageData();
			}
		}
		else if(requestCode == 82)
		{
			if(strOperateFlg != null && !"".equals(strOperateFlg))
			{
				setQuestionPageData();
			}
		}
		else if(requestCode == 83)
		{
			if(strOperateFlg != null && !"".equals(strOperateFlg))
			{
				setThingPageData();
			}
		}
	}

	// 设置头部标题为收藏图片，直接从缓存取数据或者联网获取服务器端的数据
	private void setHomePageData()
	{
		entityHpList = one002hh005DB.getOneHomePage("0"); // 查询缓存

		if(entityHpList == null || entityHpList.size() == 0)
		{
			scrollListenerFlg = true; // 可用OnScrollListener接口回调

			// The placeholder adapter is flagged "5"; when data arrives, setDataHandler replaces
			// such an adapter instead of notifying it.
			adapter = new IndividualInfoAdapter(this, "5");
			individua_listview.setAdapter(adapter);

			// 直接从读取本地的数据
			ArrayList<One001hh001Entity> mHpList = one002hh005DB.getOneHomePage();

			if(mHpList == null || (mHpList != null && mHpList.size() == 0))
			{
				// 连接服务器
				strStowType = "0";

				if(entityHpList != null && entityHpList.size() == 0)
				{
					// 开启progress加载动画（第一页显示）
					startLoadingProgressbar(loader_icon01, loader_icon02);
				}

				// 如果服务器有数据，则显示，并把最新从服务器得到的数据添加到本地数据库
				getStowFromService();
			}
			else
			{
				on_stow_text.setText("您暂时还没有收藏的图片");
				on_stow_text.setVisibility(View.VISIBLE);
			}
		}
		else
		{
			scrollListenerFlg = false; // 不可用OnScrollListener接口回调
			// Hides any empty hint left over from another tab.
			on_stow_text.setVisibility(View.GONE);

			adapter = new IndividualInfoAdapter(this, "0", entityHpList, null, null, null); // 显示数据适配器
			individua_listview.setAdapter(adapter); // 设置数据适配的视图
		}
	}

	// 设置头部标题为收藏文章，直接从缓存取数据或者联网获取服务器端的数据
	private void setContentPageData()
	{
		entityConList = one002hh006DB.getOneContent("0"); // 查询缓存
		// Entries from one001hh004DB.getStowList("0") are added with only title and maketime, so
		// they carry no content id. Because they are added before the emptiness check, any such
		// entry makes the tab show the cached list and skip the server.
		ArrayList<One001hh004Entity> oldStowConList = one001hh004DB.getStowList("0");
		if(oldStowConList != null && oldStowConList.size() != 0)
		{
			for(One001hh004Entity entity : oldStowConList)
			{
				One001hh002Entity itemEntity = new One001hh002Entity();
				itemEntity.setHp_title(entity.getStow_title());
				itemEntity.setHp_makettime(entity.getStow_makettime());

				entityConList.add(itemEntity);
			}
		}

		if(entityConList == null || entityConList.size() == 0)
		{
			scrollListenerFlg = true; // 可用OnScrollListener接口回调

			adapter = new IndividualInfoAdapter(this, "5");
			individua_listview.setAdapter(adapter);

			// 直接从读取本地的数据
			ArrayList<One001hh002Entity> mConList = one002hh006DB.getOneContent();

			if(mConList == null || (mConList != null && mConList.size() == 0))
			{
				if(entityConList != null && entityConList.size() == 0)
				{
					// 开启progress加载动画（第一页显示）
					startLoadingProgressbar(loader_icon01, loader_icon02);
				}

				// Must be set before getStowFromService, which reads it to choose the request type
				// and the list whose size becomes the begin row.
				strStowType = "1";
				getStowFromService();
			}
			else
			{
				on_stow_text.setText("您暂时还没有收藏的文章");
				on_stow_text.setVisibility(View.VISIBLE);
			}
		}
		else
		{
			scrollListenerFlg = false; // 不可用OnScrollListener接口回调
			on_stow_text.setVisibility(View.GONE);

			adapter = new IndividualInfoAdapter(this, "1", null, entityConList, null, null); // 显示数据适配器
			individua_listview.setAdapter(adapter); // 设置数据适配的视图
		}
	}

	// 设置头部标题为收藏问题，直接从缓存取数据或者联网获取服务器端的数据
	private void setQuestionPageData()
	{
		entityQueList = one002hh007DB.getAllStowQueanswerData("0"); // 查询缓存
		// Same merge as for articles, using getStowList("1"); the merged entries also go through
		// the title dedupe in convertStowQuestionData.
		ArrayList<One001hh004Entity> oldStowQueList = one001hh004DB.getStowList("1");
		if(oldStowQueList != null && oldStowQueList.size() != 0)
		{
			for(One001hh004Entity entity : oldStowQueList)
			{
				One001hh003Entity itemEntity = new One001hh003Entity();
				itemEntity.setQuestion_title(entity.getStow_title());
				itemEntity.setQuestion_makettime(entity.getStow_makettime());

				entityQueList.add(itemEntity);
			}
		}

		if(entityQueList == null || entityQueList.size() == 0)
		{
			scrollListenerFlg = true; // 可用OnScrollListener接口回调

			adapter = new IndividualInfoAdapter(this, "5");
			individua_listview.setAdapter(adapter);

			// 直接从读取本地的数据
			ArrayList<One001hh003Entity> mQueList = one002hh007DB.getAllStowQueanswerData();

			if(mQueList == null || (mQueList != null && mQueList.size() == 0))
			{
				if(entityQueList != null && entityQueList.size() == 0)
				{
					// 开启progress加载动画（第一页显示）
					startLoadingProgressbar(loader_icon01, loader_icon02);
				}

				strStowType = "2";
				getStowFromService();
			}
			else
			{
				on_stow_text.setText("您暂时还没有收藏的问题");
				on_stow_text.setVisibility(View.VISIBLE);
			}
		}
		else
		{
			scrollListenerFlg = false; // 不可用OnScrollListener接口回调
			on_stow_text.setVisibility(View.GONE);

			adapter = new IndividualInfoAdapter(this, "2", null, null, convertStowQuestionData(entityQueList), null); // 显示数据适配器
			individua_listview.setAdapter(adapter); // 设置数据适配的视图
		}
	}

	// 设置头部标题为收藏东西，直接从缓存取数据或者联网获取服务器端的数据
	private void setThingPageData()
	{
		// Unlike articles and questions, things get no merge of older favorite entries.
		thingDataList = one002hh008DB.getThingData("0"); // 查询缓存

		if(thingDataList == null || thingDataList.size() == 0)
		{
			scrollListenerFlg = true; // 可用OnScrollListener接口回调

			adapter = new IndividualInfoAdapter(this, "5");
			individua_listview.setAdapter(adapter);

			// 直接从读取本地的数据
			ArrayList<One002hh007Entity> mThingList = one002hh008DB.getThingData();

			if(mThingList == null || (mThingList != null && mThingList.size() == 0))
			{
				if(thingDataList != null && thingDataList.size() == 0)
				{
					// 开启progress加载动画（第一页显示）
					startLoadingProgressbar(loader_icon01, loader_icon02);
				}

				strStowType = "3";
				getStowFromService();
			}
			else
			{
				on_stow_text.setText("您暂时还没有收藏的东西");
				on_stow_text.setVisibility(View.VISIBLE);
			}
		}
		else
		{
			scrollListenerFlg = false; // 不可用OnScrollListener接口回调
			on_stow_text.setVisibility(View.GONE);

			adapter = new IndividualInfoAdapter(this, "3", null, null, null, thingDataList); // 显示数据适配器
			individua_listview.setAdapter(adapter); // 设置数据适配的视图
		}
	}

	// 从服务端获取收藏数据，以本地已有的条数作为起始行号，每次获取strGetDataRow行
	private void getStowFromService()
	{
		// 请求服务器端
		AsyncHttpClient client = new AsyncHttpClient();
		// Captured for each request. The callback compares it with the field when the reply
		// arrives, so an image reply that arrives after the user switched to articles is dropped
		// instead of being converted into the article list.
		final String strType = strStowType; // 本次请求的收藏类型

		RequestParams params = new RequestParams();
		params.put("strUi", OneApplication.strServiceUid);
		params.put("strCt", strStowType);
		// strBr is the begin row, the number of items already held for this type. For example,
		// after one full page of 100 images the next request starts at row 100.
		if("0".equals(strStowType))
		{
			params.put("strBr", String.valueOf(entityHpList.size()));
		}
		else if("1".equals(strStowType))
		{
			params.put("strBr", String.valueOf(entityConList.size()));
		}
		else if("2".equals(strStowType))
		{
			params.put("strBr", String.valueOf(entityQueList.size()));
		}
		else if("3".equals(strStowType))
		{
			params.put("strBr", String.valueOf(thingDataList.size()));
		}
		params.put("strEr", strGetDataRow);

		client.post(FunctionOfUrl.getURL(FunctionOfUrl.Function.GET_SERVICE_STOW_DATA), params, new One003hh009Handler(FunctionOfUrl.Function.GET_SERVICE_STOW_DATA, params)
		{
			@Override
			public void setResult(One003hh009Result snsResult)
			{
				Log.e("从服务器端获取个人收藏数据", "获取成功");
				// 返回前已切换到别的收藏类型时，不再按当前类型处理
				if(TextUtils.equals(strType, strStowType))
				{
					showStowData(snsResult);
				}
			}

			@Override
			public void onFailure(Throwable throwable)
			{
				Log.e("从服务器端获取个人收藏数据", "获取失败");
				// 去除进度条控件，可再上拉加载
				stopLoadingProgressbar(loader_icon01, loader_icon02);
				footView.setVisibility(View.INVISIBLE);
				loadingMoreFlg = true;
			}
		});
	}

	// 把获取从服务器的数据添加到本地数据库
	private void showStowData(One003hh009Handler.One003hh009Result snsResult)
	{
		if(snsResult != null)
		{
			ArrayList<One003hh005Entity> entityList = snsResult.getEntityList();

			if(entityList != null && entityList.size() != 0)
			{
				// Each reply entity is converted to the tab's own type with stow_flg "0", appended
				// to the in-memory list and saved to the database. The message code (2 to 5) then
				// tells setDataHandler which adapter to refresh or rebuild from that list.
				if("0".equals(strStowType))
				{
					ArrayList<One001hh001Entity> serviceStowList = new ArrayList<One001hh001Entity>();

					for(One003hh005Entity entity : entityList)
					{
						One001hh001Entity itemEntity = new One001hh001Entity();
						itemEntity.setHp_img_url(entity.getStrBu());
						itemEntity.setStrHpId(entity.getStrId());
						itemEntity.setHp_makettime(entity.getStrD());
						itemEntity.setStow_flg("0");

						serviceStowList.add(itemEntity);
						// Appended to the same list that setDataHandler passes when it builds a
						// new image adapter, so the rebuilt list shows old and new rows together.
						entityHpList.add(itemEntity);
					}

					// 更新数据库中的收藏数据（主要更新stow_flg数据）
					one002hh005DB.insertServiceData(serviceStowList);

					Message setDataMsg = new Message();
					setDataMsg.what = 2;
					setDataHandler.sendMessage(setDataMsg);
				}
				else if("1".equals(strStowType))
				{
					ArrayList<One001hh002Entity> serviceStowList = new ArrayList<One001hh002Entity>();

					for(One003hh005Entity entity : entityList)
					{
						One001hh002Entity itemEntity = new One001hh002Entity();
						itemEntity.setHp_title(entity.getStrT());
						itemEntity.setHp_makettime(entity.getStrD());
						itemEntity.setHpcontent_id(entity.getStrId());
						itemEntity.setStow_flg("0");

						serviceStowList.add(itemEntity);
						entityConList.add(itemEntity);
					}

					// 更新数据库中的收藏数据（主要更新stow_flg数据）
					one002hh006DB.insertServiceCon(serviceStowList);

					Message setDataMsg = new Message();
					setDataMsg.what = 3;
					setDataHandler.sendMessage(setDataMsg);
				}
				else if("2".equals(strStowType))
				{
					ArrayList<One001hh003Entity> serviceStowList = new ArrayList<One001hh003Entity>();

					for(One003hh005Entity entity : entityList)
					{
						One001hh003Entity itemEntity = new One001hh003Entity();
						itemEntity.setQuestion_title(entity.getStrT());
						itemEntity.setQuestion_makettime(entity.getStrD());
						itemEntity.setQuestion_id(entity.getStrId());
						itemEntity.setStow_flg("0");

						serviceStowList.add(itemEntity);
						entityQueList.add(itemEntity);
					}

					// 更新数据库中的收藏数据（主要更新stow_flg数据）
					one002hh007DB.insertServiceData(serviceStowList);

					Message setDataMsg = new Message();
					setDataMsg.what = 4;
					setDataHandler.sendMessage(setDataMsg);
				}
				else if("3".equals(strStowType))
				{
					ArrayList<One002hh007Entity> serviceStowList = new ArrayList<One002hh007Entity>();

					for(One003hh005Entity entity : entityList)
					{
						One002hh007Entity itemEntity = new One002hh007Entity();
						itemEntity.setStrBu(entity.getStrBu());
						itemEntity.setStrId(entity.getStrId());
						itemEntity.setStrTm(entity.getStrD());
						itemEntity.setStow_flg("0");

						serviceStowList.add(itemEntity);
						thingDataList.add(itemEntity);
					}

					// 更新数据库中的收藏数据（主要更新stow_flg数据）
					one002hh008DB.insertServiceData(serviceStowList);

					Message setDataMsg = new Message();
					setDataMsg.what = 5;
					setDataHandler.sendMessage(setDataMsg);
				}
				
				// Sent after the type-specific message, and a Handler delivers messages in the
				// order they were sent, so the progress animation, hint and footer are hidden
				// after the adapter update.
				Message setDataMsg = new Message();
				setDataMsg.what = 6;
				setDataHandler.sendMessage(setDataMsg);

				// 返回条数不足一页时表示没有更多数据
				if(Integer.valueOf(strGetDataRow) > entityList.size())
				{
					loadingMoreFlg = false;
				}
				else
				{
					loadingMoreFlg = true;
				}
			}
			else
			{
				// An empty entity list is treated like a missing result: both send code 1.
				Message setDataMsg = new Message();
				setDataMsg.what = 1;
				setDataHandler.sendMessage(setDataMsg);
			}
		}
		else
		{
			Message setDataMsg = new Message();
			setDataMsg.what = 1;
			setDataHandler.sendMessage(setDataMsg);
		}
	}

	// 处理个人收藏数据
	@SuppressWarnings("static-access")
	private Handler setDataHandler = new Handler()
	{
		// Runs the list and view updates on the thread that owns this Handler. Codes: 1 is an
		// empty reply; 2 to 5 carry image, article, question or thing data; 6 hides the hint,
		// progress animation and footer.
		public void handleMessage(Message msg)
		{
			synchronized(IndividualInfo.this)
			{
				// An exception is printed and that message is dropped; later messages are still
				// handled.
				try
				{
					if(msg.what == 1) // 如果是服务器端返回无数据，提示服务器端无数据
					{
						showNoStowHint();
					}
					else if(msg.what == 2)
					{
						// An adapter whose flag is neither "5" nor null is kept and notified; the
						// "5" placeholder, or a missing adapter, is replaced by a full image
						// adapter over entityHpList.
						if(adapter != null && !"5".equals(adapter.getStrStowFlg()) && adapter.getStrStowFlg() != null)
						{
							adapter.notifyDataSetChanged();
						}
						else
						{
							adapter = new IndividualInfoAdapter(IndividualInfo.this, "0", entityHpList, null, null, null);
							individua_listview.setAdapter(adapter);
						}
					}
					else if(msg.what == 3)
					{
						if(adapter != null && !"5".equals(adapter.getStrStowFlg()) && adapter.getStrStowFlg() != null)
						{
							adapter.notifyDataSetChanged();
						}
						else
						{
							adapter = new IndividualInfoAdapter(IndividualInfo.this, "1", null, entityConList, null, null);
							individua_listview.setAdapter(adapter);
						}
					}
					else if(msg.what == 4)
					{
						if(adapter == null && !"5".equals(adapter.getStrStowFlg()) && adapter.getStrStowFlg() != null)
						{
							adapter.notifyDataSetChanged();
						}
						else
						{
							// The question adapter is rebuilt through convertStowQuestionData, so
							// the title dedupe covers the whole accumulated list, not just the new
							// page.
							adapter = new IndividualInfoAdapter(IndividualInfo.this, "2", null, null, convertStowQuestionData(entityQueList), null);
							individua_listview.setAdapter(adapter);
						}
					}
					else if(msg.what == 5)
					{
						if(adapter == null && !"5".equals(adapter.getStrStowFlg()) && adapter.getStrStowFlg() != null)
						{
							adapter.notifyDataSetChanged();
						}
						else
						{
							adapter = new IndividualInfoAdapter(IndividualInfo.this, "3", null, null, null, thingDataList);
							individua_listview.setAdapter(adapter);
						}
					}
					else if(msg.what == 6) 
					{
						// 隐藏提示信息
						on_stow_text.setVisibility(View.GONE);
						
						// 去除进度条控件
						stopLoadingProgressbar(loader_icon01, loader_icon02);
						footView.setVisibility(View.INVISIBLE);
					}
				}
				catch(Exception ex)
				{
					ex.printStackTrace();
				}
			}
		};
	};

	// 显示空提示信息
	private void showNoStowHint()
	{
		// The tab's empty hint appears only if nothing is held for it yet; when earlier pages
		// exist, an empty reply leaves the list as it is. The animation is stopped whenever
		// loadingMoreFlg ends up false, which includes the empty case.
		if("0".equals(strStowType))
		{
			if(entityHpList == null || (entityHpList != null && entityHpList.size() == 0))
			{
				on_stow_text.setText("您暂时还没有收藏的图片");
				on_stow_text.setVisibility(View.VISIBLE);
				loadingMoreFlg = false;
			}
		}
		else if("1".equals(strStowType))
		{
			if(entityConList == null || (entityConList != null && entityConList.size() == 0))
			{
				on_stow_text.setText("您暂时还没有收藏的文章");
				on_stow_text.setVisibility(View.VISIBLE);
				loadingMoreFlg = false;
			}
		}
		else if("2".equals(strStowType))
		{
			if(entityQueList == null || (entityQueList != null && entityQueList.size() == 0))
			{
				on_stow_text.setText("您暂时还没有收藏的问题");
				on_stow_text.setVisibility(View.VISIBLE);
				loadingMoreFlg = false;
			}
		}
		else if("3".equals(strStowType))
		{
			if(thingDataList == null || (thingDataList != null && thingDataList.size() == 0))
			{
				on_stow_text.setText("您暂时还没有收藏的东西");
				on_stow_text.setVisibility(View.VISIBLE);
				loadingMoreFlg = false;
			}
		}

		if(!loadingMoreFlg)
		{
			//去除进度条控件
			stopLoadingProgressbar(loader_icon01, loader_icon02);
		}
	}

	// 点击哪个页面，哪个按钮变颜色，其余恢复原来的颜色
	private void setTextColor(String strClickFlg)
	{
		// All four tab labels are reset first, then at most one is highlighted; an unknown flag
		// leaves all four in the normal color.
		stow_image_text.setTextColor(getResources().getColor(R.color.night_model_controlcolor));
		stow_content_text.setTextColor(getResources().getColor(R.color.night_model_controlcolor));
		stow_question_text.setTextColor(getResources().getColor(R.color.night_model_controlcolor));
		stow_thing_text.setTextColor(getResources().getColor(R.color.night_model_controlcolor));

		if("1".equals(strClickFlg))
		{
			stow_image_text.setTextColor(getResources().getColor(R.color.register_bg_color));
		}
		else if("2".equals(strClickFlg))
		{
			stow_content_text.setTextColor(getResources().getColor(R.color.register_bg_color));
		}
		else if("3".equals(strClickFlg))
		{
			stow_question_text.setTextColor(getResources().getColor(R.color.register_bg_color));
		}
		else if("4".equals(strClickFlg))
		{
			stow_thing_text.setTextColor(getResources().getColor(R.color.register_bg_color));
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// The back key closes the screen with the same transition as the return button.
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			finish();
			returnLastActivityAnim(this);
		}
		return false;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
		// The -2 accounts for the header and footer. For example, with 10 adapter rows the list
		// counts 12; if the first visible position is 5 and 7 rows are visible, the last visible
		// position is 11 (the footer), and lastItem = 5 + 7 - 2 = 10, which equals
		// adapter.getCount().
		lastItem = firstVisibleItem + visibleItemCount - 2;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		if(scrollListenerFlg)
		{
			switch(scrollState)
			{
				case OnScrollListener.SCROLL_STATE_IDLE: // 表示停止
					// Paging is checked only once scrolling stops, and only with a network
					// connection, so a fling past the bottom sends one request at most.
					if(lastItem == adapter.getCount() && checkNetwork()) // 判断有网络
					{
						if(loadingMoreFlg)
						{
							// Cleared before the request, so further idle events cannot start a
							// second request until showStowData or onFailure sets the flag again.
							loadingMoreFlg = false; // 暂时不能再显示加载数据
							footView.setVisibility(View.VISIBLE);
							getStowFromService();
						}
						else
						{
							footView.setVisibility(View.INVISIBLE);
						}
					}
					break;
				case OnScrollListener.SCROLL_STATE_FLING: // 手指离开后的惯性滚动
					break;
				case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL: // 按住滚动
					break;
				default:
					break;
			}
		}
	}
}
