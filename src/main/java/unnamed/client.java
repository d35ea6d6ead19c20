package unnamed;

/**
 * The main class: the client's shell, its statics and its loop.
 */
public final class client extends java.applet.Applet implements net.runelite.rs.api.RSClient
{
	// ---- area: start ----
	// The start: settings, the window and its canvas, the input listeners and the loop. Logic
	// cycles run at a fixed rate (CYCLE_MILLIS); after the due cycles one frame is drawn.

	/** Milliseconds per logic cycle (50 cycles a second). */
	static final int CYCLE_MILLIS = 20;
	/** At most this many cycles are caught up before a frame is drawn anyway. */
	static final int MAX_CATCH_UP = 10;

	/**
	 * The logic cycle count, stored encoded: read it as cycle * -1399173809; one cycle adds
	 * 2076486063.
	 */
	public static int cycle = 0;
	/** The game state, stored encoded: read as gameState * 849546905, written as state * 117532073. */
	public static int gameState = 0;
	/** The current world number, stored encoded: read as currentWorld * -1786376969. */
	public static int currentWorld = 1366586567;
	public static boolean lowMemoryMode = false;
	/** The raw key buffer of the canvas (the key listener after textInput). */
	public static KeyboardBuffer keyHandler;
	/** The keyboard focus of a component's text field (script op 1119): the first key listener, it takes the keys while a field is focused. */
	public static KeyInputHandler textInput = new KeyInputHandler();
	/** Tasks the loading step waits on, in order; read by HitSplatDefinition.checkPendingRequests. */
	public static java.util.ArrayList loadingTasks;
	/** Index of the first loading task not yet ready, encoded: read as loadingTaskIndex * -1259057673. */
	public static int loadingTaskIndex = 0;

	/** The settings read at start; see loadSettings. */
	static java.util.Properties settings = new java.util.Properties();
	/** The server's host and its ports, from the settings. */
	public static String serverHost;
	public static int gamePort;
	public static int filePort;
	/** The folder of the cache and the preference file, from the settings or Definition.getCacheFile. */
	public static java.io.File cacheFolder;

	/** The window and the canvas drawn on; the raster the frames are drawn into is Renderer.canvas. */
	static java.awt.Frame window;
	public static java.awt.Canvas canvas;
	/** The canvas size, encoded: read as canvasWidth * 94760623 and canvasHeight * 1226653913. */
	public static int canvasWidth = 765 * 327166031;
	public static int canvasHeight = 503 * 159596393;
	/** Login box state: the first option box ticked, and the date of birth fields closed to typing. */
	public static boolean firstOptionChecked;
	public static boolean dateEntryLocked;

	/** The loop thread; volatile flags so the window thread can stop it. */
	Thread loopThread;
	volatile boolean running;
	volatile boolean startupFinished;
	/** Frames drawn, and the frames per second over the last second (encoded: read as fps * 1522705797). */
	public static int framesDrawn;
	public static int fps;
	/**
	 * The start of the current one-second fps window, and the frames drawn in it.
	 */
	long fpsMark;
	int fpsFrames;

	public client()
	{
	}

	/** The start command: reads the settings, creates the client, opens its window and starts the loop. */
	public static void main(String[] args)
	{
		// Settings come first: host() reads codeBase, openWindow the title and size, and the loop
		// every other setting.
		loadSettings(args);
		client game = host();
		game.openWindow();
		game.start();
	}

	/**
	 * The client as a page hosts it: its applet stub is the browser (the page at the setting
	 * codeBase), and it is the applet that the host calls and the links (AppletBridge) use.
	 */
	static client host()
	{
		client game = new client();
		// codeBase may be absent, in which case null is passed on as is.
		game.setStub(new netscape.javascript.BrowserPage(settings.getProperty("codeBase")));
		// Code that reaches the applet through AppletHolder or AppletBridge only finds it from
		// here on.
		AppletHolder.client = game;
		AppletBridge.applet = game;
		// Locale.ROOT keeps the lowering independent of the default locale. A Turkish locale, for
		// example, would turn "I" into a dotless i.
		AppletBridge.osName = System.getProperty("os.name", "").toLowerCase(java.util.Locale.ROOT);
		return game;
	}

	/**
	 * Settings come from the resource client.properties, then the file named by the system property
	 * client.settings (or ./client.properties), then system properties "client.*", then
	 * arguments "key=value". Later sources win.
	 */
	static void loadSettings(String[] args)
	{
		// Everything is read into a fresh object and only assigned at the end. Each later load or
		// setProperty overwrites the same keys of earlier sources.
		java.util.Properties loaded = new java.util.Properties();
		try (java.io.InputStream in = client.class.getResourceAsStream("/client.properties"))
		{
			if (in != null)
			{
				loaded.load(in);
			}
		}
		catch (java.io.IOException e)
		{
			// A missing resource is skipped silently. An unreadable one is logged and loading goes
			// on with the other sources.
			hostLogger.warn("default settings unreadable", e);
		}
		// The default name is resolved against the working directory.
		java.io.File file = new java.io.File(System.getProperty("client.settings", "client.properties"));
		if (file.isFile())
		{
			try (java.io.InputStream in = new java.io.FileInputStream(file))
			{
				loaded.load(in);
			}
			catch (java.io.IOException e)
			{
				hostLogger.warn("settings file {} unreadable", file, e);
			}
		}
		for (String name : System.getProperties().stringPropertyNames())
		{
			// client.settings names the file read above, so it does not become a setting itself.
			if (name.startsWith("client.") && !name.equals("client.settings"))
			{
				// "client." is 7 characters, so client.host becomes the setting host.
				loaded.setProperty(name.substring(7), System.getProperty(name));
			}
		}
		if (args != null)
		{
			for (String arg : args)
			{
				int eq = arg.indexOf('=');
				// Arguments without '=' or starting with it are ignored. For "a=b=c" the key is a
				// and the value is "b=c".
				if (eq > 0)
				{
					loaded.setProperty(arg.substring(0, eq), arg.substring(eq + 1));
				}
			}
		}
		settings = loaded;
		serverHost = settings.getProperty("host");
		// A non-numeric port throws NumberFormatException out of loadSettings and so out of main.
		gamePort = Integer.parseInt(settings.getProperty("gamePort", "0"));
		// filePort falls back to gamePort, then to 0.
		filePort = Integer.parseInt(settings.getProperty("filePort", settings.getProperty("gamePort", "0")));
		// Stored encoded like the field's start value, which is world 1 (1 * 1366586567).
		currentWorld = Integer.parseInt(settings.getProperty("world", "1")) * 1366586567;
		ClientStatus.current = Boolean.parseBoolean(settings.getProperty("fixedWorld", "false")) ? ClientStatus.FIXED_WORLD : ClientStatus.LIVE;
		lowMemoryMode = Boolean.parseBoolean(settings.getProperty("lowMemory", "false"));
		// Only gameId is trimmed before parsing.
		LoginPacket.pendingLoginState = new GameIdentity(settings.getProperty("game", "client"), Integer.parseInt(settings.getProperty("gameId", "0").trim()));
	}

	/** The applet parameters, numbered as the code asks for them ("param.13" and so on in the settings). */
	@Override
	public String getParameter(String name)
	{
		// Returns null for a parameter with no "param." setting.
		return settings.getProperty("param." + name);
	}

	/** Opens the window: an AWT frame holding the canvas, with the input listeners on the canvas. */
	void openWindow()
	{
		canvas = new java.awt.Canvas();
		// With the start values this is 765 by 503.
		canvas.setPreferredSize(new java.awt.Dimension(canvasWidth * 94760623, canvasHeight * 1226653913));
		canvas.setBackground(java.awt.Color.black);
		// Without this, AWT would use Tab to move focus and the login box would never receive it.
		canvas.setFocusTraversalKeysEnabled(false);
		installListeners(canvas);
		window = new java.awt.Frame(settings.getProperty("title", ""));
		window.setLayout(new java.awt.BorderLayout());
		window.add(canvas, java.awt.BorderLayout.CENTER);
		window.addWindowListener(new java.awt.event.WindowAdapter()
		{
			@Override
			public void windowClosing(java.awt.event.WindowEvent event)
			{
				// The loop is stopped before the frame is disposed so it draws no more frames into
				// a disposed canvas.
				stopLoop();
				window.dispose();
			}
		});
		window.pack();
		// The size is fixed after pack. drawFrame still remakes the raster if the canvas size ever
		// changes.
		window.setResizable(false);
		window.setLocationRelativeTo(null);
		window.setVisible(true);
		// Keys go to the focused component, and every listener is on the canvas.
		canvas.requestFocus();
	}

	/** The mouse handler and the key router on the canvas; a focused text field, then the key buffer, take the keys. */
	static void installListeners(java.awt.Component component)
	{
		component.addMouseListener(MouseHandler.instance);
		component.addMouseMotionListener(MouseHandler.instance);
		component.addMouseWheelListener(MouseHandler.instance);
		component.addFocusListener(MouseHandler.instance);
		// Each install makes a new key buffer. The router is cleared first so an earlier buffer is
		// no longer fed.
		keyHandler = new KeyboardBuffer();
		KeyRouter.instance.clear();
		// Order matters: the text field's handler is offered each key before the key buffer.
		KeyRouter.instance.add(textInput);
		KeyRouter.instance.add(keyHandler);
		component.addKeyListener(KeyRouter.instance);
		component.addFocusListener(KeyRouter.instance);
	}

	/** Starts the loop on its own thread. */
	@Override
	public void start()
	{
		// A second start while the loop runs does nothing.
		if (loopThread == null)
		{
			running = true;
			loopThread = new Thread(this::run, "client loop");
			loopThread.start();
		}
	}

	@Override
	public void stop()
	{
		stopLoop();
	}

	void stopLoop()
	{
		running = false;
		// A thread never joins itself: joining from the loop thread would wait the full timeout.
		if (loopThread != null && loopThread != Thread.currentThread())
		{
			try
			{
				// After at most 2 s the reference is dropped whether or not the thread has ended.
				loopThread.join(2000L);
			}
			catch (InterruptedException e)
			{
				// The interrupt flag is restored so the caller can still see it.
				Thread.currentThread().interrupt();
			}
		}
		// Dropping the reference lets start() make a new thread.
		loopThread = null;
	}

	/**
	 * The loop: the logic cycles that are due at the fixed rate (at most MAX_CATCH_UP, then the
	 * schedule is reset), then one frame, then a sleep until the next cycle is due.
	 */
	void run()
	{
		startUp();
		// next starts at now, so the first cycle runs at once.
		long next = Clock.now((byte) 0);
		fpsMark = next;
		while (running)
		{
			long now = Clock.now((byte) 0);
			int done = 0;
			// Example: 35 ms behind runs two cycles (at next and next + 20); next + 40 is still in
			// the future.
			while (now >= next && done < MAX_CATCH_UP)
			{
				doCycle();
				next += CYCLE_MILLIS;
				done++;
			}
			// Still behind after MAX_CATCH_UP cycles, the backlog is dropped and the schedule
			// restarts from now. A 1 s stall thus runs 10 cycles, not 50.
			if (now >= next)
			{
				next = now + CYCLE_MILLIS;
			}
			// A frame is drawn only when at least one cycle ran since the last one.
			if (done > 0)
			{
				drawFrame();
			}
			// The wait is measured after drawing, so drawing time is part of the 20 ms.
			long wait = next - Clock.now((byte) 0);
			if (wait > 0)
			{
				try
				{
					Thread.sleep(wait);
				}
				catch (InterruptedException e)
				{
					// An interrupt ends the loop.
					running = false;
				}
			}
		}
	}

	/**
	 * Set while the world picked on an earlier start waits for the world list, which gives its
	 * address (fetched when the loading ends, and not opened; useSavedWorld).
	 */
	static boolean savedWorldPending;

	/**
	 * A world list fetch ended: when it was the one for the saved world, that world's address is
	 * taken as when it was picked and true returned (the list is not opened).
	 */
	static boolean useSavedWorld()
	{
		if (!savedWorldPending)
		{
			return false;
		}
		// Cleared first, so the saved world is looked for on one world list fetch only.
		savedWorldPending = false;
		// There is no break: when several entries match, the last one picked wins.
		for (int i = 0; i < SortableEntry.worldCount * -1789792685; i++)
		{
			if (SortableEntry.entries[i].id * -944957609 == currentWorld * -1786376969)
			{
				pickWorld(SortableEntry.entries[i]);
			}
		}
		// True even when no entry matched. serverHost then stays the host setting.
		return true;
	}

	/** Once, on the loop thread before the first cycle: the cache folder and the preferences. */
	void startUp()
	{
		// The preferences file lives in the cache folder, so the folder must be chosen first.
		chooseCacheFolder();
		loadPreferences();
		ClientConfig.loadingText = PrefixStrings.loadingText;
		ClientConfig.loadingPercent = 0;
		startAudio();
	}

	/**
	 * The preferences file of the cache folder, and what the title screen takes from it: the
	 * remember-username box and the username it kept, and the world picked last.
	 */
	static void loadPreferences()
	{
		try
		{
			FileState.preferences = ClientPreferences.loadFromDisk();
			firstOptionChecked = FileState.preferences.isRememberUsername();
			String remembered = FileState.preferences.getRememberedUsernameByte((byte) 0);
			if (firstOptionChecked && remembered != null)
			{
				ClientConfig.username = remembered;
			}
			int world = FileState.preferences.getWorldId(0);
			// A fixed world ignores the saved world, and so does a saved 0 or below.
			if (world > 0 && ClientStatus.current != ClientStatus.FIXED_WORLD)
			{
				currentWorld = world * 1366586567;
				savedWorldPending = true;
			}
		}
		catch (RuntimeException e)
		{
			hostLogger.warn("preferences not loaded", e);
		}
	}

	/** The music sequencer and the two PCM players: slot 0 plays the music, slot 1 the effects mixer. */
	static MusicPatchBank musicBank;
	static CollisionData musicPlayer;
	static CollisionData soundPlayer;

	/**
	 * The sound output: the rate (setting sampleRate, 22050 by default) and stereo flag (setting
	 * stereo) the players mix at, the shared 10 ms mixing task, the resampler of the 22050 Hz
	 * effects, the effects mixer and the sequencer, each on its player.
	 */
	static void startAudio()
	{
		// A non-numeric sampleRate throws NumberFormatException out of startUp, on the loop
		// thread, before the first cycle.
		int rate = Integer.parseInt(settings.getProperty("sampleRate", "22050").trim());
		CollisionData.outputRate = rate * -814231653;
		// The stereo setting is stored in SessionManager.paused and is true by default.
		SessionManager.paused = Boolean.parseBoolean(settings.getProperty("stereo", "true"));
		ConditionEvaluator.cycleCount = 1 * -2064232907;
		// Effects are made at 22050 Hz. At the default output rate the two rates are equal.
		ClientConstants.resampler = new Resampler(22050, rate);
		RouteSearchStrategy.cachedAudio = new SubStreamMixer();
		musicBank = new MusicPatchBank();
		musicPlayer = CollisionData.newPlayerClamped(null, 0, 2048);
		musicPlayer.setStream(musicBank);
		soundPlayer = CollisionData.newPlayerClamped(null, 1, 2048);
		soundPlayer.setStream(RouteSearchStrategy.cachedAudio);
	}

	/** The sound part of a cycle: the music fade and track start, then the queued sound effects. */
	static void audioCycle()
	{
		// Null until startAudio has run.
		if (musicBank == null)
		{
			return;
		}
		SessionManager.pollState();
		SessionManager.tryCompleteA();
		AnimationFrameSet.processSoundQueue(-1831238928);
	}

	/**
	 * The cache folder: the setting cacheDir when given, otherwise the folder Definition.getCacheFile
	 * picks. It is created when missing and handed to the file store.
	 */
	static void chooseCacheFolder()
	{
		String folder = settings.getProperty("cacheDir");
		if (folder != null)
		{
			cacheFolder = new java.io.File(folder);
		}
		else
		{
			cacheFolder = Definition.getCacheFile(settings.getProperty("game", "client"), settings.getProperty("variant", "live"), 0, 0);
		}
		// An existing folder is kept as is.
		cacheFolder.mkdirs();
		IntOption.initFileStore(cacheFolder, -1);
	}

	/**
	 * One logic cycle: the key buffer starts a new cycle, the queued AWT key events are handed to
	 * the key listeners, the pointer position is taken for the cycle, the cycle count advances, the
	 * file loader runs, the state's logic runs (loading, title screen, or the connection and the
	 * world in states 20, 25, 30 and 40), the queued script events run, the sound runs, and changed
	 * preferences are saved.
	 */
	static void doCycle()
	{
		if (keyHandler != null)
		{
			// The new key cycle starts before the queued events are dispatched, so this cycle sees
			// exactly the keys dispatched now.
			keyHandler.resetCycle((byte) 0);
		}
		// The AWT events are handed on here, on the loop thread, not on the event thread.
		KeyRouter.instance.dispatch();
		// One pointer snapshot serves the whole cycle, so every check in it sees the same position
		// and click.
		MouseHandler.copyCycleState();
		cycle += 2076486063;
		// drawFrame sets this back to 0 after each frame.
		elapsedCycles += 1144723651;
		ArchiveNetwork.process();
		// The state is read once here, so a change made by the branch below takes effect on the
		// next cycle.
		int state = 849546905 * gameState;
		if (state == 0)
		{
			loadingCycle();
		}
		else if (state == 5 || state == 10 || state == 11)
		{
			titleCycle();
		}
		else if (state == 20 || state == 25 || state == 30 || state == 40)
		{
			updateConnection();
			worldCycle();
			// Read again because updateConnection may have left state 30, for example through a
			// logout packet.
			if (849546905 * gameState == 30)
			{
				// The pointer over the open interfaces queues their script events; then drag, tooltip
				// and the right-click menu.
				WidgetInput.cycle(rootInterface * -1495174825, canvasWidth * 94760623, canvasHeight * 1226653913);
				typeChatKeys();
			}
		}
		// The queues run in this fixed order every cycle, whatever the state.
		ScriptRuntime.runQueuedEvents(pendingActions);
		ScriptRuntime.runQueuedEvents(deferredActions);
		ScriptRuntime.runQueuedEvents(scriptEvents);
		ScriptRuntime.runQueuedEvents(nodeDeque);
		audioCycle();
		// Last, so changes made anywhere in the cycle are saved in the same cycle.
		savePreferencesIfChanged();
	}

	/** Writes the preferences back to disk when one changed since the last cycle. */
	static void savePreferencesIfChanged()
	{
		if (SettingsTracker.changed)
		{
			// The flag is cleared before saving, so a save that throws is not retried until
			// another change sets it again.
			SettingsTracker.changed = false;
			ClientPreferences.sendPreferences();
		}
	}

	/**
	 * The loading step, in stages: 0 opens the cache files and the archives the settings name
	 * (archive.ROLE; nothing without archive.sprites and archive.fonts), hands them to their users
	 * and points the file loader at the server (host, filePort); 1 shows their progress until every
	 * one is complete; 2 reads the title screen's fonts and art (named by the title.* settings)
	 * until all of it has arrived, then hands on the interfaces archive, and adds no task; 3 waits
	 * for the loading tasks (loadingTasks, which other steps may fill) and then shows the title
	 * screen.
	 */
	static int loadingStage = 0;

	static void loadingCycle()
	{
		try
		{
			if (loadingStage == 0)
			{
				openArchives();
			}
			else if (loadingStage == 1)
			{
				// Worked example: archives at 100, 50 and 0 percent give (100 + 50 + 0) / 3 = 50.
				int total = 0;
				boolean complete = true;
				for (int i = 0; i < openedArchives.size(); i++)
				{
					int percent = ((DiskArchive) openedArchives.get(i)).getPercentComplete(-1300909129);
					total += percent;
					// Once any archive is below 100 the &= keeps this false for the rest of the
					// pass.
					complete &= percent >= 100;
				}
				// An empty list throws ArithmeticException here, which the catch below turns into
				// stage -1.
				ClientConfig.loadingPercent = total / openedArchives.size() * 1187823663;
				if (complete)
				{
					loadingStage = 2;
				}
			}
			else if (loadingStage == 2)
			{
				// The title art groups are asked for until every named one has arrived.
				titleArtMissing = false;
				loadTitleArt();
				loadHuffman();
				if (!titleArtMissing)
				{
					// The interfaces archive is handed on only once all title art and the Huffman
					// code are there.
					setArchivesWithCounts();
					loadingTasks = new java.util.ArrayList();
					loadingTaskIndex = 0;
					// The task ignores its argument. The list is made anew each time this stage
					// completes.
					loadingTasks.add((LoadingTask) guard -> worldMapLoaded());
					loadingStage = 3;
				}
			}
			else if (loadingStage == 3 && HitSplatDefinition.checkPendingRequests((short) 0))
			{
				ClientConfig.loadingPercent = 100 * 1187823663;
				// The saved world's address comes from the world list, which useSavedWorld reads
				// when the fetch ends.
				if (savedWorldPending)
				{
					WorldListRequest.start(settings.getProperty("worldListUrl"));
				}
				LoginState.handleGameState(10, 1425199157);
			}
		}
		catch (java.io.IOException | RuntimeException e)
		{
			// No stage matches -1, so after a failure loading stops and the loading screen stays
			// as it is.
			hostLogger.warn("loading failed at stage {}", loadingStage, e);
			loadingStage = -1;
		}
	}

	/** The archive of the fonts' metrics. */
	static DiskArchive titleFontArchive;

	/**
	 * Stage 0: the cache files in the cache folder, the file loader's server, and the archives,
	 * each handed to the classes that read it (sprites and fonts to the title screen and the
	 * components, config to the varbits, enums and the world's definitions, scripts, maps, sound
	 * effects, music tracks, and the patches and samples with the sequencer to the music session),
	 * and the world map's (opened by its loading task, worldMapLoaded).
	 */
	static void openArchives() throws java.io.IOException
	{
		String sprites = settings.getProperty("archive.sprites");
		String fonts = settings.getProperty("archive.fonts");
		if (sprites == null || fonts == null)
		{
			// Without the archive ids there is nothing to load: the loading screen stays.
			return;
		}
		// One cache file is opened per slot of archives, which is 21.
		CacheFiles.open(archives.length);
		// The file loader must know its server before the first archive asks it for anything.
		ArchiveNetwork.host = serverHost;
		ArchiveNetwork.port = filePort;
		ArchiveNetwork.revision = Integer.parseInt(settings.getProperty("revision", "1").trim());
		// A new list each call. Only archives opened in this call are counted.
		openedArchives = new java.util.ArrayList();
		Archives.sprites = openArchive("sprites");
		titleFontArchive = openArchive("fonts");
		ClientCommand.setSpriteSources(Archives.sprites, titleFontArchive, 0);
		HitSplatDefinition.spriteArchive = Archives.sprites;
		HitSplatDefinition.modelArchive = titleFontArchive;
		DiskArchive config = openArchive("config");
		ScriptCacheEntry.loader = config;
		EnumDefinition.loader = config;
		ConfigLoader.archive = config;
		CacheManager.loader = config;
		DbRowType.setArchive(config);
		DbTableType.setLoader(config);
		setWorldArchives(config, openArchive("models"), openArchive("frames"), openArchive("skeletons"));
		ScriptContext.archive = openArchive("scripts");
		// Opened here so its progress shows. It is handed on in stage 2, once its index gives the
		// group count.
		openArchive("interfaces");
		RegionLoader.mapArchive = openArchive("maps");
		DiskArchive sounds = openArchive("sounds");
		WorldMapLayerSimple.sectorCache = sounds;
		ProgramData.trackArchive = openArchive("music");
		binaryArchive = openArchive("binary");
		SessionManager.bindHandlers(openArchive("patches"), openArchive("samples"), sounds, musicBank);
		// The world map's archives, checked against the disk with the others (their loading task
		// asks for groups once stage 3 is reached).
		openArchive("worldmap");
		openArchive("worldmapgeography");
		openArchive("worldmapground");
		// The compass (content type 1339; no art is loaded into it) and the minimap image.
		KeyboardBuffer.instance = new Frame(512, 512);
		NpcHelper.minimapSprite = new Frame(512, 512);
		// The stage advances only after every archive has opened. An exception leaves stage 0 and
		// the catch sets -1.
		loadingStage = 1;
	}

	/** The archives opened at start, whose progress the loading screen shows. */
	static java.util.ArrayList openedArchives;

	/**
	 * The archive whose id the setting archive.ROLE names (0 to 20), opened over the disk cache and
	 * the file loader; null when the setting is absent.
	 */
	static DiskArchive openArchive(String role)
	{
		String id = settings.getProperty("archive." + role);
		if (id == null)
		{
			return null;
		}
		// The id must be 0 to 20. Anything else, or a non-number, throws and stops loading.
		DiskArchive archive = archives[Integer.parseInt(id.trim())];
		// An id already registered is returned without being added to openedArchives again. This
		// covers two roles sharing one id and the repeated calls from the world map task.
		if (archive == null)
		{
			archive = MusicPatch2.createSoundNode(Integer.parseInt(id.trim()), false, false, true, false, 243666843);
			openedArchives.add(archive);
		}
		return archive;
	}

	/** The interfaces archive (archive.interfaces), handed on once its index told its group count. */
	static void setArchivesWithCounts()
	{
		String id = settings.getProperty("archive.interfaces");
		if (id != null)
		{
			DiskArchive interfaces = archives[Integer.parseInt(id.trim())];
			// Skipped when archive.interfaces is not set.
			WidgetDefinitions.setArchive(interfaces, interfaces.getGroupCount(0));
		}
	}

	/**
	 * Stage 2: the title screen's fonts (title.fonts: three group names, found in both archives),
	 * its two background halves, logo, login box, button, check boxes (four images), option boxes,
	 * sound toggle icons (two images) and the flames' images, and the game's hint arrow, each named
	 * by its setting. What is not named or not found stays unset.
	 */
	static void loadTitleArt()
	{
		Archive sprites = Archives.sprites;
		// An absent setting splits into one empty name. Fonts are then skipped without marking
		// anything missing.
		String[] fonts = settings.getProperty("title.fonts", "").split(",");
		if (fonts.length == 3)
		{
			ClippedBitmapFont[] loaded = new ClippedBitmapFont[3];
			for (int i = 0; i < 3; i++)
			{
				int group = sprites.getGroupId(fonts[i].trim(), (byte) 0);
				loaded[i] = group < 0 ? null : SpriteLoader.loadModel(sprites, titleFontArchive, group, 0);
			}
			// The fonts are taken all three together or not at all. Any one missing keeps stage 2
			// waiting.
			if (loaded[0] != null && loaded[1] != null && loaded[2] != null)
			{
				titleFonts = loaded;
				// The same fonts serve in game: the small one for item quantities, the plain one for
				// overlays and tooltips, the large one for the menu.
				EntityBase.collisionData = loaded[0];
				Fonts.defaultFont = loaded[1];
				TokenEntry.pending = loaded[2];
			}
			else
			{
				titleArtMissing = true;
			}
		}
		LeftBackground.sprite = titleFrame(sprites, "title.background.left");
		RightBackground.sprite = titleFrame(sprites, "title.background.right");
		ClientConfig.logo = titleSprite(sprites, "title.logo");
		LoginSprites.box = titleSprite(sprites, "title.box");
		ButtonSprites.button = titleSprite(sprites, "title.button");
		CheckboxIcons.sprites = titleSprites(sprites, "title.checkboxes");
		CheckedIcon.sprite = titleSprite(sprites, "title.checked");
		UncheckedIcon.sprite = titleSprite(sprites, "title.unchecked");
		WidgetState.frames = titleSprites(sprites, "title.toggles");
		// The hint arrow over a tile (Renderer.drawDestinationMarker), named by sprites.hintarrow.
		TileData.regions = titleFrames(sprites, "sprites.hintarrow");
		RawSprite[] runes = titleSprites(sprites, "title.runes");
		// Without the runes there is no FireEffect, and titleReady stays false.
		if (runes != null)
		{
			CameraState.sharedCodec = new FireEffect(runes);
		}
	}

	static RawSprite titleSprite(Archive archive, String setting)
	{
		String name = settings.getProperty(setting);
		// An absent setting gives null without marking anything missing (see noteMissing).
		return noteMissing(setting, name == null ? null : SpriteLoader.loadRawSpriteByName(archive, name, ""));
	}

	static RawSprite[] titleSprites(Archive archive, String setting)
	{
		String name = settings.getProperty(setting);
		int group = name == null ? -1 : archive.getGroupId(name, (byte) 0);
		return noteMissing(setting, group < 0 ? null : SpriteLoader.loadRawSprites(archive, group, 0));
	}

	static Frame titleFrame(Archive archive, String setting)
	{
		Frame[] frames = titleFrames(archive, setting);
		return frames == null ? null : frames[0];
	}

	static Frame[] titleFrames(Archive archive, String setting)
	{
		String name = settings.getProperty(setting);
		int group = name == null ? -1 : archive.getGroupId(name, (byte) 0);
		return noteMissing(setting, group < 0 ? null : SpriteLoader.loadFrames(archive, group, 0));
	}

	/** Set while a title art piece that a setting names has not arrived (or is not in the archive). */
	static boolean titleArtMissing;

	static <T> T noteMissing(String setting, T loaded)
	{
		// Only art that a setting names can hold up stage 2. Unnamed art stays null.
		if (loaded == null && settings.getProperty(setting) != null)
		{
			titleArtMissing = true;
		}
		return loaded;
	}

	/** Whether everything the title screen draws unconditionally is there. */
	static boolean titleReady()
	{
		// Two toggle images are needed because the sound icon draws one or the other.
		return titleFonts != null && LeftBackground.sprite != null && RightBackground.sprite != null
				&& ClientConfig.logo != null && WidgetState.frames != null && WidgetState.frames.length >= 2
				&& CameraState.sharedCodec != null;
	}

	/**
	 * A title screen cycle: the keys typed since the last cycle go to the login box. Tab and enter
	 * move between the username (field 0) and password (field 1); the other keys edit the focused
	 * field through its InputField.
	 */
	static void titleCycle()
	{
		// Polled before the keys and the click, so a list that has just arrived can take this
		// cycle's click.
		WorldListRequest.poll();
		if (keyHandler == null)
		{
			return;
		}
		// Every key typed since the last cycle goes to the login box in this cycle.
		while (keyHandler.nextKey((byte) 0))
		{
			typeLoginKey(keyHandler.currentKey * -1152900247, keyHandler.currentChar);
		}
		if (MouseHandler.clickButton == 1)
		{
			clickTitle(MouseHandler.clickX, MouseHandler.clickY);
		}
	}

	/**
	 * A left click on the title screen, at the places KeyInputHandler.drawOverlay draws to. With
	 * the world list open: a column header's arrows sort by that column (the left arrow descending,
	 * the right ascending), the cancel box closes the list, the side arrows turn its pages and a
	 * world (the one drawn under the pointer) is chosen and closes it. Otherwise the world button
	 * fetches the list from the setting worldListUrl; it opens once it arrives (WorldListRequest);
	 * the sound toggle icon turns the muted preference over; in states 10 and 11 the login box
	 * takes the click (clickLoginBox).
	 */
	static void clickTitle(int x, int y)
	{
		int left = ClientConfig.screenX * -994097247;
		int width = canvasWidth * 94760623;
		int height = canvasHeight * 1226653913;
		if (ClientConfig.showWorldList)
		{
			if (y >= 4 && y < 20)
			{
				// Each header has a 30-pixel arrow pair at these offsets from left. For column 1,
				// x from left + 390 to left + 404 sorts descending (0) and left + 405 to left +
				// 419 ascending (1).
				int[] columns = {280, 390, 500, 610};
				for (int column = 0; column < 4; column++)
				{
					int arrowX = left + columns[column];
					if (x >= arrowX && x < arrowX + 30)
					{
						SortableEntry.sortWorlds(column, x < arrowX + 15 ? 0 : 1);
						return;
					}
				}
				// The cancel box covers left + 708 to left + 757 in the header row.
				if (x >= left + 708 && x < left + 758)
				{
					ClientConfig.showWorldList = false;
					return;
				}
			}
			int page = ClientConfig.worldPage * -1039174001;
			// The page arrows sit at the canvas edges, not offset by left, and are centred on the
			// canvas height. Left works only above page 0, right only below the last page.
			if (LeftArrowIcon.sprite != null && page > 0 && x >= 8 && x < 8 + LeftArrowIcon.sprite.width
					&& Math.abs(y - height / 2) < LeftArrowIcon.sprite.height / 2)
			{
				ClientConfig.worldPage = (page - 1) * 663152751;
				return;
			}
			if (RightArrowIcon.sprite != null && page < ClientConfig.lastWorldPage * -231318101 && x >= width - RightArrowIcon.sprite.width - 8
					&& x < width - 8 && Math.abs(y - height / 2) < RightArrowIcon.sprite.height / 2)
			{
				ClientConfig.worldPage = (page + 1) * 663152751;
				return;
			}
			// The hovered index comes from the last drawing, so the click picks the world drawn
			// under the pointer in the last frame.
			int hovered = ClientConfig.hoveredWorldIndex * -1726708665;
			if (hovered >= 0 && hovered < SortableEntry.worldCount * -1789792685)
			{
				pickWorld(SortableEntry.entries[hovered]);
				ClientConfig.showWorldList = false;
			}
		}
		else if (849546905 * gameState > 5 && ClientStatus.current != ClientStatus.FIXED_WORLD
				&& x >= left + 5 && x < left + 105 && y >= 463 && y < 498)
		{
			// The world button covers left + 5 to left + 104 and y 463 to 497. It works only above
			// state 5 and not with a fixed world.
			WorldListRequest.start(settings.getProperty("worldListUrl"));
		}
		else if (WidgetState.frames != null && x >= left + 725 && x < left + 725 + WidgetState.frames[0].width
				&& y >= 463 && y < 463 + WidgetState.frames[0].height)
		{
			// The sound toggle icon at the bottom right.
			FileState.preferences.toggleMutedChecked(141048333);
		}
		else if (ButtonSprites.button != null && (849546905 * gameState == 10 || 849546905 * gameState == 11))
		{
			// The login box is only handled once the button image is loaded, because onButton
			// reads its size.
			clickLoginBox(x, y, ClientConfig.loginIndex * 860431235);
		}
	}

	/**
	 * A click in the login box on what the page shown draws there (KeyInputHandler.drawOverlay;
	 * buttons by their centre from the box's centre, loginBoxX + 180, which LoginLayout.centerX
	 * equals):
	 * <pre>
	 * page          button (centre)        click
	 * 0             left (-80, 291)        the form (page 2)
	 * 0             right (+80, 291)       page 13
	 * 1, 2, 4       left (-80, 321)        logs in (from page 4 in state 11)
	 * 1, 2          right (+80, 321)       page 0
	 * 2             check boxes (-117 and +24, 277): remember the username, hide it
	 * 3             upper (0, 276)         the form
	 * 3             lower (0, 326)         page 5
	 * 4             right (+80, 321)       state 10, page 0
	 * 4             option box             ClientConfig.optionEnabled
	 * 5             right (+80, 321)       the form
	 * 6 (0, 321), 9 (0, 311)               the form
	 * 7, 8, 26      right (+80, 321)       page 0
	 * 13 (0, 311), 14 lower (0, 326)       page 0
	 * 12            left (-80, 311)        the login counter reaches the required count, page 0
	 * 24            (0, 301)               logs in again
	 * </pre>
	 * The other buttons (the left ones of pages 5, 7, 8 and 26, page 12's right and page 14's
	 * upper) stand for steps outside the client; they do nothing.
	 */
	static void clickLoginBox(int x, int y, int page)
	{
		// Every button is placed from this centre, 180 right of the box's left edge.
		int centre = ClientConfig.loginBoxX * -1802972375 + 180;
		if (page == 0 && onButton(x, y, centre - 80, 291))
		{
			ThreadUtil.postEvent(2, 0);
		}
		else if (page == 0 && onButton(x, y, centre + 80, 291))
		{
			ThreadUtil.postEvent(13, 0);
		}
		else if ((page == 1 || page == 4 || page == 24) && onButton(x, y, page == 24 ? centre : centre - 80, page == 24 ? 301 : 321)
				|| page == 2 && onButton(x, y, centre - 80, 321))
		{
			// Page 24 has one centred button at height 301. Pages 1, 2 and 4 use their left button
			// at 321.
			LoginHandler.start(ClientConfig.username, ClientConfig.password);
		}
		else if (page == 4 && onButton(x, y, centre + 80, 321))
		{
			LoginState.handleGameState(10, 1425199157);
			ThreadUtil.postEvent(0, 0);
		}
		else if ((page == 1 || page == 7 || page == 8 || page == 26) && onButton(x, y, centre + 80, 321)
				|| page == 2 && onButton(x, y, centre + 80, 321) || page == 13 && onButton(x, y, centre, 311)
				|| page == 14 && onButton(x, y, centre, 326))
		{
			ThreadUtil.postEvent(0, 0);
		}
		else if (page == 3 && onButton(x, y, centre, 276) || page == 5 && onButton(x, y, centre + 80, 321)
				|| page == 6 && onButton(x, y, centre, 321) || page == 9 && onButton(x, y, centre, 311))
		{
			ThreadUtil.postEvent(2, 0);
		}
		else if (page == 3 && onButton(x, y, centre, 326))
		{
			ThreadUtil.postEvent(5, 0);
		}
		else if (page == 12 && onButton(x, y, centre - 80, 311))
		{
			// The login counter is set to the required count, read as the field comment states.
			FileState.preferences.setLoginCounter(requiredCount * 905296419);
			ThreadUtil.postEvent(0, 0);
		}
		else if (page == 2 && CheckboxIcons.sprites != null && y >= 277 && y < 277 + CheckboxIcons.sprites[0].height)
		{
			// Both check boxes share the size of the first check box image.
			if (x >= centre - 117 && x < centre - 117 + CheckboxIcons.sprites[0].width)
			{
				firstOptionChecked = !firstOptionChecked;
				FileState.preferences.setRememberUsername(firstOptionChecked);
			}
			else if (x >= centre + 24 && x < centre + 24 + CheckboxIcons.sprites[0].width)
			{
				FileState.preferences.storeHideUsername(!FileState.preferences.isUsernameHiddenChecked(0));
			}
		}
		else if (page == 4 && CheckedIcon.sprite != null && titleFonts != null)
		{
			// The option box behind the second option line (drawn at 288).
			int boxX = centre - 9 + titleFonts[0].textWidth(PrefixStrings.optionLine2) + 15;
			// The option line's baseline is at 288, so the box starts one font ascent above it.
			int boxY = 288 - titleFonts[0].ascent;
			if (x >= boxX && x < boxX + CheckedIcon.sprite.width && y >= boxY && y < boxY + CheckedIcon.sprite.height)
			{
				ClientConfig.optionEnabled = !ClientConfig.optionEnabled;
			}
		}
	}

	/** Whether x, y is on the button drawn around this centre (its image drawn 73 left and 20 above). */
	static boolean onButton(int x, int y, int centreX, int centreY)
	{
		// This needs ButtonSprites.button to be set, which clickTitle checks before calling
		// clickLoginBox.
		return x >= centreX - 73 && x < centreX - 73 + ButtonSprites.button.width && y >= centreY - 20
				&& y < centreY - 20 + ButtonSprites.button.height;
	}

	/**
	 * A world picked in the world list: its number becomes the current world and the login goes to
	 * the address the list gives for it (SortableEntry.name; the setting host while none is given).
	 * The preferences keep the number (setWorldId); the next start picks it again (loadPreferences,
	 * useSavedWorld).
	 */
	static void pickWorld(SortableEntry world)
	{
		// The id is read out of the entry's encoding and stored in currentWorld's own encoding.
		currentWorld = world.id * -944957609 * 1366586567;
		// An entry with no address, or an empty one, falls back to the host setting.
		serverHost = world.name == null || world.name.isEmpty() ? settings.getProperty("host") : world.name;
		FileState.preferences.setWorldId(world.id * -944957609, (byte) 0);
	}

	/** The login box's two fields; ClientConfig.username and password mirror their text. */
	public static InputField usernameField;
	public static InputField passwordField;

	/**
	 * One key of the login box's form (page 2; other pages take none): a key code (-1 for a typed
	 * character) and the character. The fields are made on the first key once the title font is
	 * there (before, no box is shown).
	 */
	public static void typeLoginKey(int keyCode, char c)
	{
		// The fields are made lazily because they need the title font, which arrives in loading
		// stage 2.
		if (usernameField == null)
		{
			if (titleFonts == null)
			{
				return;
			}
			usernameField = newLoginField(titleFonts[0]);
			passwordField = newLoginField(titleFonts[0]);
			// A username kept from the last start (loadPreferences) is the field's text.
			for (char typed : ClientConfig.username.toCharArray())
			{
				usernameField.insertChar(typed, 1536363277);
			}
		}
		// Keys on other pages are still taken from the buffer by titleCycle, so they are lost.
		if (ClientConfig.loginIndex * 860431235 != 2)
		{
			// Only the form (page 2) takes keys.
			return;
		}
		int focus = ClientConfig.focusedField * -1156426449;
		// This check comes before the focus swap below, so enter in the password field logs in
		// instead of moving focus.
		if (keyCode == 84 && focus == 1)
		{
			// Enter in the password field is the login button.
			LoginHandler.start(ClientConfig.username, ClientConfig.password);
			return;
		}
		// Tab in either field, and enter in the username field, swap the focus.
		if (keyCode == 80 || keyCode == 84)
		{
			ClientConfig.focusedField = (focus == 0 ? 1 : 0) * -57994801;
			return;
		}
		InputField field = focus == 0 ? usernameField : passwordField;
		if (keyCode == 85)
		{
			field.deleteBackward((short) 3315);
		}
		else if (keyCode == 101)
		{
			field.deleteForward((byte) 1);
		}
		else if (keyCode == 96)
		{
			field.moveCursorPrevA(false, 0);
		}
		else if (keyCode == 97)
		{
			field.moveCursorNextA(false, (byte) 0);
		}
		else if (keyCode == -1 && TileData.isPrintable(c))
		{
			field.insertChar(c, 1536363277);
		}
		// Both mirrors are refreshed after every key, including keys that changed nothing.
		ClientConfig.username = usernameField.getTextModel().getText();
		ClientConfig.password = passwordField.getTextModel().getText();
	}

	/** A one-line field laid out with the given font, in edit mode. */
	static InputField newLoginField(Edit font)
	{
		InputField field = new InputField();
		field.insertEdit(font, (short) 0);
		field.updateActive(true, 0);
		return field;
	}

	/** Draws one frame: the loading screen until the cache is there, the title screen after. */
	void drawFrame()
	{
		// No canvas exists before openWindow.
		if (canvas == null)
		{
			return;
		}
		int state = 849546905 * gameState;
		// Until finishStartup, state 0 draws straight onto the canvas with AWT and does not use
		// the raster.
		if (state == 0 && !startupFinished)
		{
			drawLoadingScreen();
		}
		else
		{
			RasterBase raster = Renderer.canvas;
			int width = canvasWidth * 94760623;
			int height = canvasHeight * 1226653913;
			// The raster is remade whenever the canvas size no longer matches it.
			if (raster == null || raster.getWidth() != width || raster.getHeight() != height)
			{
				raster = new CanvasRaster(width, height, canvas);
				Renderer.canvas = raster;
			}
			// Made the draw target before anything is drawn into it.
			raster.applyRaster(0);
			// The title screen is drawn only once all its art is there. Until then, and in states
			// 25 and 40, the raster is plotted with whatever it last held.
			if ((state == 5 || state == 10 || state == 11 || state == 20) && titleReady())
			{
				KeyInputHandler.drawOverlay(titleFonts[0], titleFonts[1], titleFonts[2], 0);
			}
			else if (state == 30)
			{
				// In game: the open interfaces over a cleared frame.
				Rasterizer2D.clear();
				InterfaceRenderer.drawRoot(width, height);
			}
			raster.plot(0, 0);
		}
		// elapsedCycles counts the cycles between two frames, and doCycle adds to it.
		elapsedCycles = 0;
		framesDrawn++;
		fpsFrames++;
		long now = Clock.now((byte) 0);
		// Example: 55 frames counted when 1003 ms have passed give fps 55, and a new window
		// starts.
		if (now - fpsMark >= 1000L)
		{
			fps = fpsFrames * -86930611;
			fpsFrames = 0;
			fpsMark = now;
		}
	}

	/** The three fonts of the title screen, set by the loading step once the cache has them. */
	public static ClippedBitmapFont[] titleFonts;

	/** The loading screen: the progress bar and text, drawn straight on the canvas. */
	void drawLoadingScreen()
	{
		java.awt.Graphics g = canvas.getGraphics();
		// getGraphics is null while the canvas is not displayable, and the frame is then skipped.
		if (g == null)
		{
			return;
		}
		try
		{
			int percent = ClientConfig.loadingPercent * -1683454257;
			int canvasWide = canvasWidth * 94760623;
			int canvasHigh = canvasHeight * 1226653913;
			// The bar is 304 wide, centred on the canvas. With a width of 765, x = 382 - 152 =
			// 230.
			int x = canvasWide / 2 - 152;
			int y = canvasHigh / 2 - 18;
			g.setColor(java.awt.Color.black);
			g.fillRect(0, 0, canvasWide, canvasHigh);
			g.setColor(new java.awt.Color(140, 17, 17));
			g.drawRect(x, y, 303, 33);
			// At most 100 * 3 = 300 pixels, which fits inside the 303-wide frame from x + 2.
			g.fillRect(x + 2, y + 2, percent * 3, 30);
			g.setColor(java.awt.Color.white);
			String text = ClientConfig.loadingText + " - " + percent + "%";
			java.awt.FontMetrics metrics = g.getFontMetrics();
			g.drawString(text, canvasWide / 2 - metrics.stringWidth(text) / 2, y + 22);
		}
		finally
		{
			// getGraphics makes a new context each call, so each one is disposed here.
			g.dispose();
		}
	}

	/**
	 * Called when the loading state is left (LoginState.handleGameState): the start is over, and the
	 * plain loading screen is not drawn again.
	 */
	public void finishStartup(int guard)
	{
		startupFinished = true;
	}

	/** Host hook: mouse activity reset the idle count. The stand-in host has no idle listener. */
	public static void onIdleCyclesChanged(int index)
	{
	}

	/** Host hook before the title screen is drawn. The stand-in host draws nothing over it. */
	public static void drawTitleHook(ClippedBitmapFont font1, ClippedBitmapFont font2, ClippedBitmapFont font3)
	{
	}
	// ---- area: hosts ----
	// The host program's view of the client (net.runelite.rs.api.RSClient), answered from the
	// client's own state.

	static final net.runelite.api.hooks.Callbacks hostCallbacks = new net.runelite.api.hooks.Callbacks();
	static org.slf4j.Logger hostLogger = org.slf4j.LoggerFactory.getLogger(client.class);

	@Override
	public net.runelite.api.hooks.Callbacks getCallbacks()
	{
		return hostCallbacks;
	}

	/** No GPU renderer is attached, so there are no draw callbacks. */
	@Override
	public net.runelite.api.hooks.DrawCallbacks getDrawCallbacks()
	{
		return null;
	}

	@Override
	public boolean isGpu()
	{
		return false;
	}

	@Override
	public org.slf4j.Logger getLogger()
	{
		return hostLogger;
	}

	@Override
	public boolean shouldRenderLoginScreenFire()
	{
		return true;
	}

	@Override
	public short[][][] getTileOverlays()
	{
		return MapData.overlayIds;
	}

	@Override
	public boolean isLowMemory()
	{
		return lowMemoryMode;
	}

	@Override
	public void setLowMemory(boolean lowMemory)
	{
		lowMemoryMode = lowMemory;
	}

	@Override
	public int getPlane()
	{
		// The same decoded plane WorldProjection uses.
		return -457974623 * NodeKeyComparator.lastValue;
	}

	@Override
	public net.runelite.api.clan.ClanRank getClanRankFromRs(int rank)
	{
		return new net.runelite.api.clan.ClanRank(rank);
	}

	@Override
	public int getMenuOptionCount()
	{
		return 2013462879 * menuOptionCount;
	}

	@Override
	public void setMenuOptionCount(int count)
	{
		menuOptionCount = count * 1880201887;
	}

	@Override
	public int[] getMenuOpcodes()
	{
		return menuOpcodes;
	}

	@Override
	public int[] getMenuIdentifiers()
	{
		return menuIdentifiers;
	}

	@Override
	public int[] getMenuArguments1()
	{
		// The host's arguments 1 and 2 are the rows' param0 and param1.
		return menuParam0;
	}

	@Override
	public int[] getMenuArguments2()
	{
		return menuParam1;
	}

	@Override
	public int[] getMenuItemIds()
	{
		return menuItemIds;
	}

	@Override
	public String[] getMenuOptions()
	{
		return menuActions;
	}

	@Override
	public String[] getMenuTargets()
	{
		return menuTargets;
	}

	/** The object definition with this id (ArchiveInfo), as the host's view of it. */
	@Override
	public net.runelite.api.ObjectComposition getObjectDefinition(int objectId)
	{
		// The definition is looked up once. The view reads its fields each time it is asked.
		final ArchiveInfo definition = ArchiveInfo.getInfo(objectId, 0);
		return new net.runelite.api.ObjectComposition()
		{
			public String getName()
			{
				return definition.name;
			}

			public String[] getActions()
			{
				return definition.actions;
			}
		};
	}

	/** One flag per menu row (500 rows at most, as the menu dispatch keeps them). */
	static boolean[] menuForceLeftClick = new boolean[500];

	@Override
	public boolean[] getMenuForceLeftClick()
	{
		return menuForceLeftClick;
	}

	/** A menu row that is in no menu: it only carries the values it was made with. */
	@Override
	public net.runelite.api.MenuEntry createMenuEntry(final String option, final String target, final int identifier, final int opcode, final int param1, final int param2, final int itemId, boolean forceLeftClick)
	{
		return new net.runelite.api.MenuEntry()
		{
			public String getOption()
			{
				return option;
			}

			public String getTarget()
			{
				return target;
			}

			public int getIdentifier()
			{
				return identifier;
			}

			public net.runelite.api.MenuAction getType()
			{
				return net.runelite.api.MenuAction.UNKNOWN;
			}

			public int getParam0()
			{
				// The view's param0 and param1 return the param1 and param2 passed in.
				return param1;
			}

			public int getParam1()
			{
				return param2;
			}

			public int getItemId()
			{
				return itemId;
			}
		};
	}

	// ---- area: login ----
	// Stored as count times -292884087; read as * 914543801.
	static int stateTimer;
	static int stateCounter;
	static GameSession stateTracker = new GameSession();
	static int loadingStep;
	static int loadingCount;
	static int loadingTarget;
	static int loadingProgress;
	static int loadingLimit;
	// Read as * 905296419.
	static int requiredCount;
	// Rights level given at login, stored times 1390402865; read as * 643587025.
	static int rights;
	// Index of the local player given at login, stored times -589660845; read as * -653603109.
	static int localPlayerIndex;
	/**
	 * The game connection: outgoing queue and cipher, incoming packet state.
	 */
	static PacketWriter packetWriter = new PacketWriter();
	/**
	 * Builds the SecureRandom for the login's session seeds off-thread from start-up on; its worker
	 * ends once that is done.
	 */
	static SecureRandomLoader clientSession = startRandomLoader();

	// Picks the dialog for response code 6 (see AppletBridge.dispatchMenuAction).
	static boolean fullscreenReady;

	static SecureRandomLoader startRandomLoader()
	{
		SecureRandomLoader loader = new SecureRandomLoader();
		loader.shutdownExecutor((byte) 0);
		return loader;
	}

	/**
	 * Host hook called whenever the game state changes: the new state is logged.
	 */
	static void gameStateChanged(int index)
	{
		hostLogger.info("game state {}", gameState * 849546905);
	}

	/**
	 * Runs once per client cycle: the login exchange in states 20 and 40; in state 30 every complete
	 * server packet is read and handled, then the queued client packets are sent. A failing socket
	 * counts as a lost connection.
	 */
	static void updateConnection()
	{
		// The login exchange is ticked in every state that reaches here, not only 30.
		LoginHandler.tick();
		if (gameState * 849546905 != 30)
		{
			return;
		}
		try
		{
			// Every complete packet is handled in one cycle. A partial one is left for the next.
			while (readPacket())
			{
				// A packet may leave state 30, for example a logout. Reading stops and nothing is
				// flushed.
				if (gameState * 849546905 != 30)
				{
					return;
				}
			}
			// Flushed after reading, so replies queued by handlers, such as the reflection reply,
			// go out in the same cycle.
			packetWriter.flush();
		}
		catch (java.io.IOException ex)
		{
			// Socket failures end up here, and so do the unknown opcode and the over-long length
			// thrown by readPacket.
			FaceNormal.updateSessionState(1881604752);
		}
		catch (RuntimeException ex)
		{
			// A packet its handler could not read: the stream is out of step, so the game is left.
			PacketWriter writer = packetWriter;
			// The last three packets read are named so the crash log shows what led up to the
			// failure.
			ErrorReporter.logCrash("server packet failed (" + packetName(writer.lastPacket) + " " + packetName(writer.secondLastPacket) + " " + packetName(writer.thirdLastPacket) + ")", ex, 0);
			logout();
		}
	}

	static String packetName(ServerPacket packet)
	{
		return packet == null ? "-" : Integer.toString(packet.id * -170435115);
	}

	/**
	 * Client script ops 3200-3299: the sound volumes, kept in the preferences (saved with them).
	 * Each pops one int, the new volume, and pushes nothing.
	 *
	 * <pre>
	 * op    volume                  through
	 * 3200  music, 0-255            TileUtils.setClampedLevel (clamped; 0 stops the music, and from
	 *                               0 the current track starts again at the new level)
	 * 3201  sound effects, 0-127    AsyncLoader.setClamped (clamped)
	 * 3202  area sound effects      ClientPreferences.setAreaVolume
	 * 3203  interface sounds        ClientPreferences.setInterfaceVolumeChecked
	 * </pre>
	 * Returns 1 for these ops, 2 for any other.
	 */
	static int runScriptOpcode(int opcode, ScriptContext context, boolean flag, int guard)
	{
		if (opcode < 3200 || opcode > 3203)
		{
			return 2;
		}
		// This pops: the size goes down first, then the slot at the new size is read.
		int volume = ScriptRuntime.intStack[(ExecutionStack.intStackSize -= 352173417) * 316580569];
		if (opcode == 3200)
		{
			TileUtils.setClampedLevel(volume, 1642507079);
		}
		else if (opcode == 3201)
		{
			AsyncLoader.setClamped(volume, (short) 0);
		}
		else if (opcode == 3202)
		{
			FileState.preferences.setAreaVolume(volume, 0);
		}
		else
		{
			FileState.preferences.setInterfaceVolumeChecked(volume, 0);
		}
		return 1;
	}

	/**
	 * Leaves the game: the connection is closed, the social lists emptied and the title screen
	 * shown.
	 */
	static void logout()
	{
		// Closed first, so no further packets are read or sent during the reset.
		packetWriter.close();
		resetSocial();
		GroupDefaults.defaultConfig.clear();
		LoginState.handleGameState(10, 1425199157);
	}

	/**
	 * Reads one server packet if all of it arrived: the ISAAC-keyed opcode, then (for size -1 or -2)
	 * a byte or short length, then the payload, which is handed to handlePacket with the buffer at
	 * offset 0. Returns false when more bytes are needed.
	 */
	static boolean readPacket() throws java.io.IOException
	{
		PacketWriter writer = packetWriter;
		AbstractBufferedSocket socket = writer.getSocket();
		if (socket == null)
		{
			return false;
		}
		PacketBuffer buffer = writer.packetBuffer;
		// A packet whose opcode was read stays set across calls. A packet arriving in pieces
		// resumes at its length or payload on the next call.
		if (writer.serverPacket == null)
		{
			if (!socket.isReadable(1))
			{
				return false;
			}
			socket.readBytes(buffer.array, 0, 1, 0);
			buffer.offset = 0;
			// The opcode byte is read through the ISAAC key, so every packet must be read in order
			// for the key stream to stay in step.
			int opcode = buffer.readUnsignedByteKeyed((byte) 0);
			ServerPacket packet = ServerPacket.forId(opcode);
			if (packet == null)
			{
				throw new java.io.IOException("unknown packet " + opcode);
			}
			writer.serverPacket = packet;
			// The size is either fixed, or -1 for a byte length, or -2 for a short length.
			writer.packetLength = packet.size * -1413935371 * 1946302573;
		}
		int length = writer.packetLength * 395481445;
		if (length == -1)
		{
			if (!socket.isReadable(1))
			{
				return false;
			}
			socket.readBytes(buffer.array, 0, 1, 0);
			length = buffer.array[0] & 255;
			// Stored as the packet's length so the length byte is not read again while the payload
			// is still arriving.
			writer.packetLength = length * 1946302573;
		}
		else if (length == -2)
		{
			if (!socket.isReadable(2))
			{
				return false;
			}
			socket.readBytes(buffer.array, 0, 2, 0);
			// The short length is big-endian: bytes 0x01 and 0x2C give 300.
			length = (buffer.array[0] & 255) << 8 | buffer.array[1] & 255;
			// The payload must fit the buffer. A byte length is at most 255.
			if (length > buffer.array.length)
			{
				throw new java.io.IOException("packet too long " + length);
			}
			writer.packetLength = length * 1946302573;
		}
		// A length of 0 passes at once and the handler gets an empty payload.
		if (!socket.isReadable(length))
		{
			return false;
		}
		socket.readBytes(buffer.array, 0, length, 0);
		buffer.offset = 0;
		ServerPacket packet = writer.serverPacket;
		// The history is shifted before the handler runs, so a crash report names the failing
		// packet as the last one.
		writer.thirdLastPacket = writer.secondLastPacket;
		writer.secondLastPacket = writer.lastPacket;
		writer.lastPacket = packet;
		handlePacket(packet.id * -170435115, buffer, length);
		// Cleared only after the handler returns. A throwing handler leaves it set, and
		// updateConnection then logs out.
		writer.serverPacket = null;
		return true;
	}

	/**
	 * Hands one server packet (payload in buffer from offset 0, length bytes) to the code that reads
	 * its content. Opcodes without a case are skipped whole. The opcodes and payloads are listed
	 * with the stand-in game server (stubs/server/GameServer.java).
	 */
	static void handlePacket(int opcode, PacketBuffer buffer, int length)
	{
		switch (opcode)
		{
			case 0:
				// Player update: movement bit section, then update masks. The first one after login
				// starts with the local player's tile and the other slots' regions (initLocalPlayer).
				if (RegionData.localPlayer == null)
				{
					PlayerSync.initLocalPlayer(buffer);
				}
				// The remaining payload: length minus what initLocalPlayer has read.
				PlayerSync.readPlayerSection(buffer, length - buffer.offset * -1969198767);
				break;
			case 2:
				NpcSync.readNpcUpdate(false, buffer, (byte) 7);
				break;
			case 16:
				// NPC update with the wide (large view) coordinates.
				NpcSync.readNpcUpdate(true, buffer, (byte) 7);
				break;
			case 21:
				// Friend records up to the end of the packet. The reader refuses the rest of the batch
				// at a record with an empty or invalid name (the records before it stay); the game goes on.
				try
				{
					GroupDefaults.defaultConfig.friendsList.readFriendUpdates(buffer, length);
				}
				catch (IllegalStateException ex)
				{
					hostLogger.debug("friend records refused at an invalid name");
				}
				break;
			case 30:
				// Grand Exchange recent offers: header short, flag byte, count short, offers.
				ComponentRenderer.grandExchangeEvents = new OfferList(buffer, false);
				break;
			case 26:
			{
				// Clan channel delta; the channel is made on the first delta that names it.
				EffectList delta = new EffectList(buffer);
				if (clanChannel == null)
				{
					// Slot 0 of slotGroups must be the same object as clanChannel. resetSocial
					// clears both.
					clanChannel = new ConfigType(delta.parentKey * 1391048387397571219L);
					slotGroups[0] = clanChannel;
				}
				// A delta for another revision is refused by applyEntries; it is skipped here.
				if (delta.ownKey * 5035941996955199509L != clanChannel.revision * -3180460269199447763L)
				{
					hostLogger.debug("stale clan channel delta skipped");
					break;
				}
				delta.applyEntries(clanChannel, 1429912683);
				break;
			}
			case 28:
			{
				// Clan settings event block; the settings are made on the first block that names them.
				EventBlock block = new EventBlock(buffer);
				if (clanSettings == null)
				{
					clanSettings = new EventContext(block.key * -2412790718351732385L);
				}
				// A block for another count is refused by applyEvents; it is skipped here.
				if (block.count * 911939033 != clanSettings.counter * -396642351)
				{
					hostLogger.debug("stale clan settings block skipped");
					break;
				}
				block.applyEvents(clanSettings, -1992394431);
				break;
			}
			case 4:
			{
				// Game message: type byte, text.
				int type = buffer.readUnsignedByte((byte) 0);
				String text = buffer.readString(0);
				ChatLog.addMessage(type, "", text, 1365388558);
				break;
			}
			case 34:
			{
				// Small variable: short id, byte value. The change is recorded for the components'
				// var-change handlers (StateSyncHandler.updateEntities reads historyA up to cursorCountA).
				int id = buffer.readUnsignedShort(0);
				int value = buffer.readByte(0);
				// readByte is signed, so this value runs from -128 to 127.
				VarBits.varpOverrides[id] = value;
				VarBits.varpValues[id] = value;
				// The & 31 wraps the index into the 32-entry ring. The counter keeps growing, so
				// readers can tell how many changes they missed.
				historyA[cursorCountA * -535441981 & 31] = id;
				cursorCountA += -761558293;
				break;
			}
			case 5:
			{
				// Large variable: short id, int value; recorded as for packet 34.
				int id = buffer.readUnsignedShort(0);
				int value = buffer.readInt(0);
				VarBits.varpOverrides[id] = value;
				VarBits.varpValues[id] = value;
				historyA[cursorCountA * -535441981 & 31] = id;
				cursorCountA += -761558293;
				break;
			}
			case 33:
			{
				// Item grid contents: int component id, short inventory id, then from slot 0 on each
				// slot's short item (the item id plus 1, 0 for empty) and int quantity. The change is
				// recorded for the components' inventory handlers (StateSyncHandler.updateEntities
				// reads historyB up to cursorCountB). A component not loaded takes nothing.
				ScriptContext2 grid = WidgetFinder.findChild(buffer.readInt(0), -1, 0);
				int inventory = buffer.readUnsignedShort(0);
				// The slots fill the rest of the payload at 6 bytes each after a 6-byte header. A
				// length of 18 gives 2 slots.
				for (int slot = 0; buffer.offset * -1969198767 < length; ++slot)
				{
					int item = buffer.readUnsignedShort(0);
					int quantity = buffer.readInt(0);
					if (grid != null && grid.itemIds != null && slot < grid.itemIds.length)
					{
						grid.itemIds[slot] = item;
						grid.itemQuantities[slot] = quantity;
					}
				}
				BufferPatcher.invalidate(grid, (byte) 0);
				historyB[cursorCountB * 1841099769 & 31] = inventory;
				cursorCountB += 538009161;
				break;
			}
			case 3:
			{
				// Sound effect: short id, loops byte, delay short; queued for the sound tick, which
				// loads the effect. A full queue drops it.
				int id = buffer.readUnsignedShort(0);
				int loops = buffer.readUnsignedByte((byte) 0);
				int delay = buffer.readUnsignedShort(0);
				int count = queuedSoundCount * -604972557;
				// Beyond 50 queued effects, new ones are dropped until the sound tick frees
				// entries.
				if (count < queuedSoundIds.length)
				{
					queuedSoundIds[count] = id;
					queuedSounds[count] = null;
					// Stored as loops + 1, so a loop byte of 0 plays once.
					queuedSoundOffsets[count] = loops + 1;
					queuedSoundDelays[count] = delay;
					queuedSoundLocations[count] = 0;
					queuedSoundCount += 1732208443;
					queuedSoundEffectCountChanged(-1);
				}
				break;
			}
			case 11:
			{
				// Music track: short id, 65535 for none. The track playing stops at once (the next
				// sound cycle ends that stop); then the music tick starts the new one.
				int track = buffer.readUnsignedShort(0);
				if (track == 65535)
				{
					track = -1;
				}
				SessionManager.resetPending();
				currentMusicTrack = track * -2104828507;
				pendingMusicRestart = true;
				break;
			}
			case 7:
				// Hint arrow: type byte (0 none, 2 over a tile); for type 2 the world tile x and y
				// (shorts), the offsets within the tile (bytes, 0-127 scene units, 64 the middle) and
				// the height byte (the draw lifts the arrow twice that many units above the ground).
				hintArrowType = buffer.readUnsignedByte((byte) 0) * -1512218057;
				// Other types leave the earlier tile and offsets in place.
				if (hintArrowType * 1689383815 == 2)
				{
					hintArrowX = buffer.readUnsignedShort(0) * 1619433191;
					hintArrowY = buffer.readUnsignedShort(0) * 763196785;
					hintArrowOffsetX = buffer.readUnsignedByte((byte) 0) * 1279601069;
					hintArrowOffsetY = buffer.readUnsignedByte((byte) 0) * 626317149;
					hintArrowHeight = buffer.readUnsignedByte((byte) 0) * -229619879;
				}
				break;
			case 15:
				// Map region: the loaded area moves to region x, y (two shorts).
				ClientUtils.shiftMapRegion(buffer.readUnsignedShort(0), buffer.readUnsignedShort(0), true, 0);
				break;
			case 31:
			{
				// Reflection check: answered at once with REFLECTION_REPLY.
				ReflectionData check = ReflectionData.readCheck(buffer, 0);
				OutPacket reply = PacketFactory.createSyncBuffer(PacketType.REFLECTION_REPLY, packetWriter.cipher, (byte) 0);
				// Two placeholder bytes for the length, filled in after the reply is written. A
				// 300-byte reply gives 0x01 and 0x2C.
				reply.buffer.writeShort(0, 0);
				int start = reply.buffer.offset * -1969198767;
				check.writeReply(reply.buffer, 0);
				int size = reply.buffer.offset * -1969198767 - start;
				reply.buffer.array[start - 2] = (byte) (size >> 8);
				reply.buffer.array[start - 1] = (byte) size;
				packetWriter.addPacket(reply, (short) 0);
				break;
			}
			case 10:
			{
				// Open a sub-interface: int parent widget, short group, byte type. One already open
				// in that parent is closed first (its group unloaded when it is another group).
				int parent = buffer.readInt(0);
				int group = buffer.readUnsignedShort(0);
				int type = buffer.readUnsignedByte((byte) 0);
				InterfaceState open = (InterfaceState) openInterfaces.get(parent);
				if (open != null)
				{
					// The group is unloaded only when a different group replaces it. Reopening the
					// same group keeps it loaded.
					TypeRegistry.closeInterface(open, open.id * 545250955 != group, (byte) 1);
				}
				AsyncLoader.openInterface(parent, group, type, 0);
				break;
			}
			case 37:
			{
				// Close the sub-interface in the given parent widget (int).
				InterfaceState open = (InterfaceState) openInterfaces.get(buffer.readInt(0));
				if (open != null)
				{
					TypeRegistry.closeInterface(open, true, (byte) 1);
				}
				break;
			}
			case 25:
			{
				// Root interface: short group, 65535 for none. The group is loaded and laid out.
				int group = buffer.readUnsignedShort(0);
				// 65535 means no root interface, which is stored as -1.
				rootInterface = (group == 65535 ? -1 : group) * -648934809;
				if (group != 65535)
				{
					Interfaces.updateWidgetState(group, 1, 0);
				}
				break;
			}
			case 1:
			{
				// Ground item: scene tile x, y (bytes), short item id, int quantity, on the current
				// plane; the tile then shows its most valuable items (TileData.placeBestLocItem).
				int x = buffer.readUnsignedByte((byte) 0);
				int y = buffer.readUnsignedByte((byte) 0);
				GroundItem item = new GroundItem(buffer.readUnsignedShort(0), buffer.readInt(0));
				int plane = NodeKeyComparator.lastValue * -457974623;
				// Items go on the current plane. A tile's list is made when its first item
				// arrives.
				if (groundItems[plane][x][y] == null)
				{
					groundItems[plane][x][y] = new LinkedNodeDeque();
				}
				groundItems[plane][x][y].addLast(item);
				TileData.placeBestLocItem(x, y, -1783114355);
				break;
			}
			case 6:
			{
				// Player menu option: slot byte (0-7), text (empty for none).
				int slot = buffer.readUnsignedByte((byte) 0);
				String text = buffer.readString(0);
				// An empty text clears the slot to null.
				playerActions[slot] = text.isEmpty() ? null : text;
				break;
			}
			case 87:
			{
				// Component event flags: int component id, short first and last child index (65535:
				// the component itself), int flags. They stand for the components' own flags
				// (WidgetHelper.getFlags; bits 1 to 10 let ops 1 to 10 show in the menu) until the
				// group closes (ArchiveNetwork.resetGroup).
				int id = buffer.readInt(0);
				int first = buffer.readUnsignedShort(0);
				int last = buffer.readUnsignedShort(0);
				int flags = buffer.readInt(0);
				// 65535 as first and last covers only the component itself. First 0 and last 3
				// cover 4 children.
				for (int child = first == 65535 ? -1 : first; child <= (last == 65535 ? -1 : last); ++child)
				{
					// An earlier flags node under the same key is removed first, so flags are
					// replaced, never stacked.
					long key = ((long) id << 32) + child;
					BaseNode old = widgetFlags.findNode(key);
					if (old != null)
					{
						old.removeFromList();
					}
					widgetFlags.addNode(new IntegerNode(flags), key);
				}
				break;
			}
			case 36:
				// Logout.
				logout();
				break;
			default:
				// Unknown payloads are skipped whole so the next packet starts in the right place.
				buffer.offset = length * -1353154639;
				break;
		}
	}

	// ---- area: ui ----
	// Interfaces, their input and the script event queues.

	/** Open sub-interfaces (InterfaceState), keyed by the id of the component they are opened in. */
	public static NodeHashTable openInterfaces = new NodeHashTable(8);
	/** The root interface group, encoded: read as rootInterface * -1495174825; -1 for none. */
	public static int rootInterface = -1 * -648934809;
	/** Components waiting for a revalidation or a modal close. */
	public static ScriptContext2 pendingContext;
	public static ScriptContext2 pendingInterface;
	public static ScriptContext2 waitingWidget;
	/**
	 * Pointer state over components: hoverEntity is the component pressed and being dragged
	 * (FloatEntryComparator.beginDrag; no other component takes pointer events meanwhile),
	 * selectedEntity the parent it is dragged within (its screen origin is dragParentX/Y), and
	 * hoverTarget the component the dragged one is over.
	 */
	public static ScriptContext2 hoverEntity;
	public static ScriptContext2 hoverTarget;
	public static ScriptContext2 selectedEntity;
	public static boolean draggingWidget;
	public static boolean dragMoved;
	public static boolean dragDisabled;
	public static boolean hoverPending;
	public static boolean selectPending;
	public static boolean inputLocked;
	public static boolean isTargeting;
	public static boolean useDefaultAction;
	public static boolean menuOpen;
	/**
	 * Drag positions and counters, encoded: the pointer's offset in the dragged component
	 * (dragOffsetX * 1107452813, dragOffsetY * 1093404483), the screen origin of the parent it is
	 * dragged within (dragParentX * 1291525931, dragParentY * -1906364423) and of the dragged
	 * component itself (hoverX * -287645029, hoverY * -1757770101), recorded by
	 * StateSyncHandler.updateEntities; the press point of an item drag (dragStartX * 1800438489,
	 * dragStartY * 778021723), its cycles (dragTicks * 1731996675) and slot (draggedSlot *
	 * -2075416401).
	 */
	public static int dragStartX;
	public static int dragStartY;
	public static int dragParentX;
	public static int dragParentY;
	public static int dragOffsetX;
	public static int dragOffsetY;
	public static int dragTicks;
	public static int draggedSlot;
	public static int highlightedSlot;
	public static int hoverX;
	public static int hoverY;
	public static int selectedOption;
	/**
	 * Change counters the components' change handlers compare with their last-seen cycle
	 * (varps, inventories, stats, chat, friends, clan, stock, misc, mouse, key ...), encoded.
	 */
	public static int cursorCountA;
	public static int cursorCountB;
	public static int cursorCountC;
	public static int cursorCountD;
	public static int cursorCountE;
	public static int cursorCountF;
	public static int cursorCountG;
	public static int cursorCountH;
	public static int cursorCountI;
	public static int cursorCountJ;
	public static int cursorCountK;
	/** Root component bounds recorded while drawing (100 at most), and their redraw flags. */
	public static int rootWidgetCount;
	public static int[] rootWidgetXs = new int[100];
	public static int[] rootWidgetYs = new int[100];
	public static int[] rootWidgetWidths = new int[100];
	public static int[] rootWidgetHeights = new int[100];
	public static boolean[] rootDirty = new boolean[100];
	public static boolean[] viewportRoots = new boolean[100];
	public static boolean redrawAll;
	/** Queued widget script events: pointer and change events, deferred ones, secondary ones, script-queued ones, focus events. */
	public static LinkedNodeDeque pendingActions = new LinkedNodeDeque();
	public static LinkedNodeDeque deferredActions = new LinkedNodeDeque();
	public static LinkedNodeDeque secondaryActions = new LinkedNodeDeque();
	public static LinkedNodeDeque scriptEvents = new LinkedNodeDeque();
	public static LinkedNodeDeque nodeDeque = new LinkedNodeDeque();
	/** Menu rows (500 at most). */
	public static int menuOptionCount;
	public static String[] menuActions = new String[500];
	public static String[] menuTargets = new String[500];
	public static int[] menuOpcodes = new int[500];
	public static int[] menuIdentifiers = new int[500];
	public static int[] menuParam0 = new int[500];
	public static int[] menuParam1 = new int[500];
	public static int[] menuItemIds = new int[500];
	public static String currentLabel;
	public static String currentTarget;
	public static String selectedText;
	public static String selectedItemName;
	/** Server-set component event flags (IntegerNode), keyed by component id << 32 | child index. */
	public static NodeHashTable widgetFlags = new NodeHashTable(512);
	/** 1 while an item is selected for "use with", encoded: read as selectionMode * -1639704995. */
	public static int selectionMode;
	/** Set when the default (first) item option is taken without the key held. */
	public static boolean isLocked;
	/** Texts of the "use item / spell on" menu rows. */
	public static String chatTarget;
	public static String targetTitle;
	/** Set while the client is paused (no pointer events reach the components). */
	public static boolean isPaused;
	/** Values scripts exchange with the client (read as scriptValue * 1034069959, targetId * -1887729789). */
	public static int scriptValue;
	public static int targetId;
	/** Scroll wheel steps this cycle, encoded: read as pendingIndex * -142840217. */
	public static int pendingIndex;
	/** Pointer events for tracked components (ItemIconLoader nodes). */
	public static LinkedNodeDeque pendingEvents = new LinkedNodeDeque();
	/** The group whose components take the pointer first, encoded: read as ownerKey * 905492675. */
	public static int ownerKey;
	/** Menu action mode, encoded: read as actionMode * 341482921. */
	public static int actionMode;
	/** Ring buffers (32 entries) of the varps, inventories and stats changed lately. */
	public static int[] historyA = new int[32];
	public static int[] historyB = new int[32];
	public static int[] historyC = new int[32];
	/** The server tick, compared with the components' lastTick. */
	public static int currentTick;
	/** Timer events of this cycle: count (read as spawnCount * -400698351), ids and values. */
	public static int spawnCount;
	public static int[] spawnIdsArr = new int[32];
	public static int[] spawnValues = new int[32];
	/** Cycles since the last frame, encoded: read as elapsedCycles * -1594730517 (kept by the loop). */
	public static int elapsedCycles;
	/** Where the scene viewport component was last drawn (written as x * 1734943585, y * 1725118003). */
	public static int viewportX;
	public static int viewportY;
	/** Frames left during which every root layer is drawn, encoded: read as redrawTicks * -544956459. */
	public static int redrawTicks;
	/** Cycles the pointer rested on a tooltip component (read as tooltipTimer * -808600101) and the delay before it shows (tooltipDelay * 165156689). */
	public static int tooltipTimer;
	public static int tooltipDelay;
	/** Draws the text of input field components (type 12). */
	public static WidgetRenderer textInputRenderer = new WidgetRenderer();
	/** The item chosen for "use with": its slot (read as selectedItemSlot * 978763523) and component id (selectedItemWidget * -1693192727). */
	public static int selectedItemSlot;
	public static int selectedItemWidget;
	/** The middle mouse button turns the camera (then it does not click components). */
	public static boolean mouseCameraEnabled;
	/** Archives queued to load with their texts (MenuEntry), and their total size, encoded: read as entryQueueSize * 2044047889. */
	public static LinkedNodeDeque entryQueue = new LinkedNodeDeque();
	public static int entryQueueSize;
	/**
	 * The component whose spell is selected for targeting (AppletBridge.applyWidgetState): its
	 * child index (written as currentY = child * -628693251) and item (currentState = item *
	 * -536541009); its id goes to TileData.pendingCount and its target mask to
	 * HttpResponse.instanceCount. needsRedraw is set with them.
	 */
	public static int currentState;
	public static int currentY;
	public static boolean needsRedraw;

	/** Host hook before a widget layer is drawn (ConditionEvaluator.renderWidgets). The stand-in host draws nothing. */
	public static void preRenderWidgetLayer(ScriptContext2[] widgets, int parentId, int left, int top, int right, int bottom, int x, int y, int layer)
	{
	}

	/** Host hook after a widget layer was drawn. The stand-in host draws nothing over it. */
	public static void postRenderWidgetLayer(ScriptContext2[] widgets, int parentId, int left, int top, int right, int bottom, int x, int y, int layer)
	{
	}

	/** Host hook before a sub-interface is closed (TypeRegistry.closeInterface). */
	public static void preCloseInterface(InterfaceState state, boolean unload)
	{
	}

	/** Host hook: a component drag started or ended. */
	public static void draggingWidgetChanged(int index)
	{
	}

	/** Host hook: the menu rows changed. */
	public static void onMenuOptionsChanged(int index)
	{
	}

	/** Host hook: the kept menu row (MenuState.tempMenuAction) was replaced. */
	public static void onTempMenuActionChanged(int index)
	{
	}

	/**
	 * Adds the row of inventory action op (0 to 4) of an item in slot of an item grid component:
	 * the action as the row's text, the item name in orange as its target, opcode 33 + op. The
	 * default action (isDefault, added last so it is the row a left click takes) is marked to be
	 * taken on a left click. An action the item does not have adds nothing.
	 */
	static void copy$addWidgetItemMenuItem(ScriptContext2 widget, ItemDefinition item, int slot, int op, boolean isDefault, short guard)
	{
		String[] actions = item.getInventoryActions();
		if (actions == null || op >= actions.length || actions[op] == null)
		{
			return;
		}
		// Read before the row is added, so it is the index the new row gets.
		int row = menuOptionCount * 2013462879;
		CacheNode2.addMenuEntry(actions[op], ColorTags.colorTag(16748608, (byte) 0) + item.name, 33 + op, item.id * 1037666267, slot, widget.id * 1023837327,
				item.id * 1037666267, (byte) 0);
		// The menu holds 500 rows, and a row past that has no flag slot.
		if (isDefault && row < 500)
		{
			menuForceLeftClick[row] = true;
		}
	}

	/** The host's view of the kept menu row (MenuState.tempMenuAction), or null. */
	@Override
	public net.runelite.rs.api.RSMenuAction getTempMenuAction()
	{
		return MenuState.tempMenuAction;
	}

	// ---- area: cache ----
	/** The archives with ids 0 to 20, as DiskArchive registers them. */
	public static DiskArchive[] archives = new DiskArchive[21];

	// ---- area: audio ----
	/** Sound effects queued by the sound packet (50 at most); the count is stored encoded. */
	public static int queuedSoundCount = 0;
	public static int[] queuedSoundIds = new int[50];
	/** How many times each queued effect plays (1 = once). */
	public static int[] queuedSoundOffsets = new int[50];
	/** Sound queue passes before each effect starts; -100 marks one that has been played. */
	public static int[] queuedSoundDelays = new int[50];
	/** Position and range packed as x << 16 | y << 8 | range, or 0 for a non-positional effect. */
	public static int[] queuedSoundLocations = new int[50];
	public static SoundEffect[] queuedSounds = new SoundEffect[50];
	/** The music track playing (encoded; -1 when none), and the music restart flag. */
	public static int currentMusicTrack = 2104828507;
	public static boolean pendingMusicRestart;

	/**
	 * Host hook called whenever the count of queued sound effects changes; nothing to do here.
	 */
	public static void queuedSoundEffectCountChanged(int index) {
	}

	// ---- area: world ----
	/** Players in view by index (slot 0 unused) and NPCs by index. */
	public static PlayerEntity[] players = new PlayerEntity[2048];
	public static SpriteCache[] npcs = new SpriteCache[65536];
	/** NPCs in view (count read as npcCount * 1742658927), removed and updated this packet. */
	public static int[] npcIndices = new int[65536];
	public static int npcCount = 0;
	public static int[] removedNpcIndices = new int[1000];
	public static int removedNpcCount = 0;
	public static int[] updatedNpcIndices = new int[250];
	public static int updatedNpcCount = 0;
	/** Facing (0..2047) for the eight step directions of the update packets. */
	public static int[] directionOrientations = new int[] {768, 1024, 1280, 512, 1536, 256, 0, 1792};
	/** The look of the player shown in the appearance designer widget. */
	public static PlayerAppearance appearance = new PlayerAppearance();
	/** Per tile, the markCycle it was last taken by a centred actor (one drawn per tile). */
	public static int[][] tileMarks = new int[104][104];
	public static int markCycle = 0;
	/** Hint arrow: type (2 = on a tile), tile, fine offset in the tile and height. */
	public static int hintArrowType = 0;
	public static int hintArrowX = 0;
	public static int hintArrowY = 0;
	public static int hintArrowOffsetX = 0;
	public static int hintArrowOffsetY = 0;
	public static int hintArrowHeight = 0;
	/** Screen point of the last WorldProjection.worldToScreen (-1 when off screen). */
	public static int projectedX = 0;
	public static int projectedY = 0;
	/** 1 inside the areas with their own rules (CollisionMap.updateSpecialRegion), else 0. */
	public static int specialRegion = 0;
	public static int readyState = 0;
	public static boolean clientReady;
	/** Public chat setting (0 = on) and the text public chat is filtered by. */
	public static int publicChatMode = 0;
	public static String chatFilterText = "";
	/** The right-click actions on other players (set by the server; null for none). */
	public static String[] playerActions = new String[8];
	/** The collision maps of the four planes of the loaded region. */
	public static CollisionMap[] collisionMaps = {new CollisionMap(104, 104), new CollisionMap(104, 104), new CollisionMap(104, 104), new CollisionMap(104, 104)};
	/** Temporary object changes on tiles (PendingRequest), applied as they come due. */
	public static LinkedNodeDeque pendingRequests = new LinkedNodeDeque();
	/** Objects of other planes are not added (one plane shown). */
	public static boolean singlePlaneOnly;
	/** Ground items per plane and tile (lists of GroundItem). */
	public static LinkedNodeDeque[][][] groundItems = new LinkedNodeDeque[4][104][104];

	/**
	 * Places an object of the map's object list (EventBlock.loadMapTiles, through the host hook
	 * BaseUrlRequester.addObjects): its model in the scene by shape (0-3 walls, 4-8 wall
	 * decorations, 9 diagonal wall, 10-11 objects, 12-21 roof parts, 22 floor decorations) and its
	 * blocking in the collision map (none when collisionMap is null, under a bridge's edge).
	 */
	public static void copy$addObjects(int plane, int x, int y, int objectId, int orientation, int shape, MapRegion region, CollisionMap collisionMap, int guard)
	{
		ArchiveInfo definition = ArchiveInfo.getInfo(objectId, 0);
		int sizeX = definition.sizeX * -729722715;
		int sizeY = definition.sizeY * 1817261831;
		// Turned by a quarter, so the footprint's width and depth swap.
		if (orientation == 1 || orientation == 3)
		{
			int swap = sizeX;
			sizeX = sizeY;
			sizeY = swap;
		}

		// These are the centre tiles whose corner heights are averaged. A size 3 object at x 10
		// gives 11 and 12. An object running past tile 104 uses x and x + 1.
		int minX = sizeX + x <= 104 ? x + (sizeX >> 1) : x;
		int maxX = sizeX + x <= 104 ? x + (sizeX + 1 >> 1) : x + 1;
		int minY = sizeY + y <= 104 ? y + (sizeY >> 1) : y;
		int maxY = sizeY + y <= 104 ? y + (sizeY + 1 >> 1) : y + 1;
		// On a tile flagged as a bridge (bit 2 on plane 1), the heights come from the plane above.
		int renderPlane = plane < 3 && (MapData.tileFlags[1][x][y] & 2) == 2 ? plane + 1 : plane;
		int[][] heights = MapData.tileHeights[renderPlane];
		// The height is the mean of the four corners: >> 2 divides by 4.
		int height = heights[minX][minY] + heights[maxX][minY] + heights[minX][maxY] + heights[maxX][maxY] >> 2;
		// The footprint's centre in fine units: x 10 with size 2 gives 1280 + 128 = 1408.
		int centerX = (x << 7) + (sizeX << 6);
		int centerY = (y << 7) + (sizeY << 6);
		long tag = DigitFilter.packEvent(x, y, 2, definition.interactMode * -1335218033 == 0, objectId);
		// The shape is in the low 6 bits, the orientation from bit 6, and flagMode 1 adds 256.
		int flags = shape + (orientation << 6);
		if (definition.flagMode * 188018083 == 1)
		{
			flags += 256;
		}

		// Nothing blocks without a collision map, which is the case under a bridge's edge.
		boolean blocks = definition.clipType * 2042865249 != 0 && collisionMap != null;
		if (shape == 22)
		{
			region.addFloorDecoration(plane, x, y, height, objectModel(definition, objectId, 22, orientation, renderPlane, x, y, heights, centerX, height, centerY), tag, flags);
			// A floor decoration blocks only for clip type 1, and then only its own tile.
			if (definition.clipType * 2042865249 == 1 && collisionMap != null)
			{
				collisionMap.markSolidAt(x, y, 0);
			}
		}
		else if (shape == 10 || shape == 11)
		{
			// Shape 11 is the same object turned by 256 (an eighth turn of 2048).
			region.addGameObject(plane, x, y, height, sizeX, sizeY, objectModel(definition, objectId, 10, orientation, renderPlane, x, y, heights, centerX, height, centerY), shape == 11 ? 256 : 0, tag, flags);
			if (blocks)
			{
				collisionMap.addFloorArea(x, y, sizeX, sizeY, definition.clipFlag, 0);
			}
		}
		else if (shape >= 12 || shape == 9)
		{
			region.addGameObject(plane, x, y, height, 1, 1, objectModel(definition, objectId, shape, orientation, renderPlane, x, y, heights, centerX, height, centerY), 0, tag, flags);
			if (blocks)
			{
				collisionMap.addFloorArea(x, y, sizeX, sizeY, definition.clipFlag, 0);
			}
		}
		else if (shape <= 3)
		{
			// A corner wall (shape 2) uses the model for orientation + 4 and adds a second piece
			// for the next orientation.
			Renderable first = objectModel(definition, objectId, shape, shape == 2 ? orientation + 4 : orientation, renderPlane, x, y, heights, centerX, height, centerY);
			Renderable second = null;
			int rotation2 = 0;
			// Straight walls and corner walls (0 and 2) use the wall rotations. Shapes 1 and 3 use
			// the corner rotations.
			int[] rotations = shape == 0 || shape == 2 ? MapData.wallRotations : MapData.cornerRotations;
			if (shape == 2)
			{
				int next = orientation + 1 & 3;
				second = objectModel(definition, objectId, 2, next, renderPlane, x, y, heights, centerX, height, centerY);
				rotation2 = MapData.wallRotations[next];
			}

			region.addWall(plane, x, y, height, first, second, rotations[orientation], rotation2, tag, flags);
			if (blocks)
			{
				collisionMap.addWall(x, y, shape, orientation, definition.clipFlag, 0);
			}
		}
		else
		{
			// Without a wall on the tile, the decoration sits 16 units out for shape 5 and 8 for
			// the diagonal shapes.
			int offset = shape == 5 ? 16 : 8;
			long wallTag = region.getWallTag(plane, x, y);
			if (wallTag != 0L)
			{
				// With a wall, the offset comes from that wall's definition, halved for every
				// shape but 5.
				offset = ArchiveInfo.getInfo(DigitFilter.getTimestamp(wallTag), 0).decorationOffset * 1196023809 / (shape == 5 ? 1 : 2);
			}

			int opposite = orientation + 2 & 3;
			if (shape == 4 || shape == 5)
			{
				int dx = shape == 5 ? MapData.decorationOffsetX[orientation] * offset : 0;
				int dy = shape == 5 ? MapData.decorationOffsetY[orientation] * offset : 0;
				region.addWallDecoration(plane, x, y, height, objectModel(definition, objectId, 4, orientation, renderPlane, x, y, heights, centerX, height, centerY), null, MapData.wallRotations[orientation], 0, dx, dy, tag, flags);
			}
			else if (shape == 6)
			{
				region.addWallDecoration(plane, x, y, height, objectModel(definition, objectId, 4, orientation + 4, renderPlane, x, y, heights, centerX, height, centerY), null, 256, orientation, offset * MapData.diagonalOffsetX[orientation], offset * MapData.diagonalOffsetY[orientation], tag, flags);
			}
			else if (shape == 7)
			{
				region.addWallDecoration(plane, x, y, height, objectModel(definition, objectId, 4, opposite + 4, renderPlane, x, y, heights, centerX, height, centerY), null, 256, opposite, 0, 0, tag, flags);
			}
			else
			{
				Renderable first = objectModel(definition, objectId, 4, orientation + 4, renderPlane, x, y, heights, centerX, height, centerY);
				Renderable second = objectModel(definition, objectId, 4, opposite + 4, renderPlane, x, y, heights, centerX, height, centerY);
				region.addWallDecoration(plane, x, y, height, first, second, 256, orientation, offset * MapData.diagonalOffsetX[orientation], offset * MapData.diagonalOffsetY[orientation], tag, flags);
			}
		}
	}

	/** The floor overlay definition with this id (group 4), decoded and cached (host getter). */
	public static net.runelite.rs.api.RSFloorOverlayDefinition loadFloorOverlay(int id)
	{
		FloorOverlayDefinition definition = (FloorOverlayDefinition) FloorOverlayDefinition.cache.get(id);
		if (definition == null)
		{
			definition = new FloorOverlayDefinition();
			// Missing data still yields a default definition, which is cached like a decoded one.
			byte[] data = FloorOverlayDefinition.archive == null ? null : FloorOverlayDefinition.archive.getFile(4, id, (byte) 1);
			if (data != null)
			{
				definition.decodeBody(new Buffer(data), id);
			}

			// The colours are derived even for the default definition.
			definition.updateHsl(0);
			FloorOverlayDefinition.cache.put(definition, id);
		}

		return definition;
	}

	/** A still model of the object, or an animated/changing one when it has an animation or transforms. */
	private static Renderable objectModel(ArchiveInfo definition, int objectId, int shape, int orientation, int renderPlane, int x, int y, int[][] heights, int centerX, int height, int centerY)
	{
		if (definition.animationId * 1255396169 == -1 && definition.transforms == null)
		{
			return definition.getRenderable(shape, orientation, heights, centerX, height, centerY, 0);
		}

		return new DialogHandler(objectId, shape, orientation, renderPlane, x, y, definition.animationId * 1255396169, definition.animationFlag, null);
	}

	/** Format revision of the loaded map squares (read * -880846561): below 209 floor ids are 8 bits, else 15. */
	public static int revision = 0;

	/** The tile the local player walks to, shown by the flag (read * 1298103577 and * -801254203; x 0 none). */
	public static int destinationX = 0;
	public static int destinationY = 0;
	/** Set while a region change waits for its map data. */
	public static boolean regionChangeFlag;
	/** Scene build state (read * 1881747885; 1 after a region shift, to rebuild). */
	public static int sceneState = 0;
	/** Graphics objects and projectiles in the scene. */
	public static NodeDeque localObjects = new NodeDeque();
	public static NodeDeque localEffects = new NodeDeque();
	/** A player left out of drawing (read * -653603109; -1 none). */
	public static int excludedPlayerIndex = -1 * -589660845;

	/** Whether this is a members world (members-only content is shown). */
	public static boolean membersOnly;

	/** Camera mode (read * 1951368499): 0 follows the local player, 1 is the free camera moved by keys. */
	public static int cameraMode = 0;
	/** Extra height of the following camera over low ground (read * -64075329) and the focus height offset (* 1891106199). */
	public static int cameraFollowHeight = 0;
	public static int cameraHeightOffset = 0;
	/** Set to recentre the free camera on the local player. */
	public static boolean resetFreeCamera;
	/** Free camera speeds, normal (read * -904534999) and with the fast key (* 807828661). */
	public static int cameraSpeed = 1 * -892471271;
	public static int fastCameraSpeed = 3 * -912813667;
	/** Free camera movement: angle (read * 205514029; -1 none), vertical step (* -590989363) and speed (* -1280049195). */
	public static int cameraMoveAngle = -1 * 1046000293;
	public static int cameraMoveVertical = 0;
	public static int cameraMoveSpeed = 0;
	/** Mouse position of the last camera drag (read * -606441225, * -1822435885). */
	public static int lastMouseX = 0;
	public static int lastMouseY = 0;
	/** Camera turn rates from keys or mouse (read * 1894306029 and * -110318655). */
	public static int camAngleDX = 0;
	public static int camAngleDY = 0;
	/** Angles the camera turns to: yaw (read * -1633873355) and pitch 128..383 (read * 1701036907). */
	public static int cameraYawTarget = 0;
	public static int cameraPitchTarget = 128 * -185773757;

	/** Host hooks: the camera turn rates or the pitch target changed. */
	public static void onCamAngleDXChange(int guard) {
	}

	public static void onCamAngleDYChange(int guard) {
	}

	public static void onCameraPitchTargetChanged(int guard) {
	}

	/** Host hook: the camera pitch changed. */
	public static void onCameraPitchChanged(int guard) {
	}

	/** Host hook: the floors' random hue offset changed. */
	public static void rndHue(int guard) {
	}

	/**
	 * Hands the archives to the world's definitions and loaders, for the loading step to call once
	 * they are open: config (index 2; objects, NPCs, items, sequences, floors, spot animations,
	 * hit splats), models (7), animation frames (0) and skeletons (1).
	 */
	static void setWorldArchives(DiskArchive config, DiskArchive models, DiskArchive frames, DiskArchive skeletons)
	{
		BaseUrlRequester.setArchives(config, models, false, 0);
		BufferSource.archive = config;
		ItemDefinition.archive = config;
		FloorOverlayDefinition.archive = config;
		FloorUnderlay.setLoader(config);
		HitSplatDefinition.configLoader = config;
		MathUtil.attachLoaders(config, models);
		WorldMapIcon2.setStores(config, frames, skeletons, 0);
	}

	/**
	 * The world's part of a client cycle, for the game loop to call in states 25 and 30: in 25 the
	 * region named by the last region packet is loaded once its map files are there; in 30 the
	 * players and NPCs move and animate.
	 */
	static void worldCycle()
	{
		if (gameState * 849546905 == 25)
		{
			// True only on the cycle the new scene finishes loading.
			if (RegionLoader.cycle())
			{
				// A new scene: pending object changes that replace no map object are applied again, the others dropped.
				FlagState.refreshQueue(0);
			}
		}
		else if (gameState * 849546905 == 30)
		{
			Actor.stepAll();
		}
	}

	/** The tile flags of the loaded region (host getter). */
	@Override
	public byte[][][] getTileSettings()
	{
		return MapData.tileFlags;
	}

	/** Host hooks: called when a player or NPC slot changes and before an NPC update is read. */
	public static void cachedPlayersChanged(int index) {
	}

	public static void cachedNPCsChanged(int index) {
	}

	public static void updateNpcs(boolean wide, PacketBuffer buffer) {
	}

	// ---- area: worldmap ----
	/** The world map, made on first use; the 66xx script ops drive it. */
	static WorldMapManager worldMap;

	static WorldMapManager getWorldMap(byte guard) {
		if (worldMap == null) {
			worldMap = new WorldMapManager();
		}
		return worldMap;
	}

	/**
	 * The loading task of the world map: true once the area definitions' group (the base group of
	 * WorldMapCacheName) and the element definitions' config group have arrived, after which the
	 * map is opened (openWorldMap); true at once while a world map setting is absent, and when the
	 * archives' indexes lack those groups.
	 */
	static boolean worldMapLoaded() {
		DiskArchive map = openArchive("worldmap");
		DiskArchive config = openArchive("config");
		String elements = settings.getProperty("worldmap.elements");
		// Without every world map setting the task reports done, so loading is not held up.
		if (map == null || config == null || elements == null || openArchive("worldmapgeography") == null || openArchive("worldmapground") == null) {
			return true;
		}
		// The indexes must arrive before group ids can be looked up.
		if (map.entries == null || config.entries == null) {
			return false;
		}
		int group = map.getGroupId(WorldMapCacheName.baseGroup.name, (byte) 0);
		int elementGroup = Integer.parseInt(elements.trim());
		// The single & asks both archives on every call, so both groups are requested together. An
		// unknown group or an invalid element group opens the map at once.
		if (group >= 0 && config.isValidGroup(elementGroup) && !(map.isGroupReady(group, 0) & config.isGroupReady(elementGroup, 0))) {
			return false;
		}
		openWorldMap();
		return true;
	}

	/**
	 * Opens the world map once the archives are loaded: the archives of the roles worldmap (area
	 * definitions and composite data), worldmapgeography (tile data) and worldmapground (ground
	 * colours), the element definitions (config group worldmap.elements, icons from the sprites
	 * archive), the map scene sprites (sprites group worldmap.mapscenes) and the label fonts
	 * (worldmap.fonts: small, medium and large font group names, as title.fonts). Nothing happens
	 * while a role is not set.
	 */
	static void openWorldMap() {
		DiskArchive map = openArchive("worldmap");
		DiskArchive geography = openArchive("worldmapgeography");
		DiskArchive ground = openArchive("worldmapground");
		String elements = settings.getProperty("worldmap.elements");
		if (map == null || geography == null || ground == null || elements == null) {
			return;
		}
		DiskArchive config = openArchive("config");
		WorldMapElementDef.loadAll(config, Integer.parseInt(elements.trim()), Archives.sprites);
		String scenes = settings.getProperty("worldmap.mapscenes");
		RawSprite[] mapScenes = scenes == null ? new RawSprite[0] : WorldMapData2.load(Archives.sprites, Integer.parseInt(scenes.trim()), 0, (byte) 0);
		java.util.HashMap fonts = new java.util.HashMap();
		String[] names = settings.getProperty("worldmap.fonts", "").split(",");
		SymbolFilter[] sizes = {SymbolFilter.SMALL, SymbolFilter.MEDIUM, SymbolFilter.LARGE};
		// At most three font names are used. Fewer leave the missing sizes without a font.
		for (int i = 0; i < names.length && i < 3; ++i) {
			int group = Archives.sprites.getGroupId(names[i].trim(), (byte) 0);
			if (group >= 0) {
				fonts.put(sizes[i], SpriteLoader.loadModel(Archives.sprites, titleFontArchive, group, 0));
			}
		}
		getWorldMap((byte) 0).init(map, geography, ground, fonts, mapScenes == null ? new RawSprite[0] : mapScenes);
	}

	/**
	 * Plane the minimap was last built for (read * -1881747885; -1 until the first build) and the
	 * map icons found on it: count (read * -117040113), sprite and tile of each.
	 */
	static int lastMinimapPlane = -1 * 1115071963;
	static int mapIconCount = 0;
	static Frame[] mapIconSprites = new Frame[1000];
	static int[] mapIconXs = new int[1000];
	static int[] mapIconYs = new int[1000];
	/** Cycle the heat map points were last gathered on (stored * -1196337961). */
	static int markersCycle;

	/**
	 * The host's entries of the menu rows (made on first use, WorldMapData.dispatchMenuAction),
	 * and whether the host wants every menu action logged.
	 */
	static net.runelite.rs.api.RSRuneLiteMenuEntry[] rl$menuEntries = new net.runelite.rs.api.RSRuneLiteMenuEntry[500];
	static boolean printMenuActions;

	static net.runelite.rs.api.RSRuneLiteMenuEntry newRuneliteMenuEntry(int idx) {
		return new RuneLiteMenuEntry(idx);
	}

	/** The item a clicked row acts on: the row's own item id. */
	static int getItemId(int identifier, int opcode, int param0, int param1, int itemId) {
		return itemId;
	}

	/** The client's own handling of a clicked menu row, after the host has seen it. */
	static void copy$menuAction(int param0, int param1, int opcode, int identifier, int itemId, String option, String target, int x, int y, int guard) {
		// The first handler that claims the opcode ends the handling. Only unclaimed rows reach
		// MenuRenderer.
		if (Walking.runSceneAction(param0, param1, opcode) || MenuBuilder.runPlayerAction(opcode, identifier)
				|| MenuBuilder.runEntityAction(param0, param1, opcode, identifier)) {
			return;
		}
		MenuRenderer.runAction(param0, param1, opcode, identifier, itemId, option, target);
	}

	// ---- area: social ----
	/** Whether the local player is drawn, and whether the mouse-over text is shown (chat commands). */
	public static boolean renderSelf = true;
	public static boolean showMouseOverText = true;
	public static DisplaySettings displaySettings = new DisplaySettings();
	/** The player's own Grand Exchange offer slots (empty offers until the server fills them). */
	public static OfferDetails[] grandExchangeOffers = {new OfferDetails(), new OfferDetails(), new OfferDetails(), new OfferDetails(),
			new OfferDetails(), new OfferDetails(), new OfferDetails(), new OfferDetails()};
	/** Sort order of recent offers by world; its ownWorldFirst flag is set by the script op. */
	public static GrandExchangeWorldComparator descComparator = new GrandExchangeWorldComparator();
	/** The clan channel the client is in (deltas of packet 26), or null. */
	public static ConfigType clanChannel;
	/** The clan settings (event blocks of packet 28), or null. */
	public static EventContext clanSettings;
	/** Client cycle of the last chat change, for redraw. */
	public static int chatCycle;

	/**
	 * Stores a chat line in the line buffer of its type (made on first use); the host hook
	 * ChatMessageDispatcher.postChatMessage calls this before it posts the message.
	 */
	static void copy$addChatMessage(int type, String sender, String text, String prefix, int guard)
	{
		ChatLineBuffer lines = ConfigRegistry.entries.get(type);
		if (lines == null)
		{
			lines = new ChatLineBuffer();
			ConfigRegistry.entries.put(type, lines);
		}
		lines.insertLine(type, sender, text, prefix, 1717245391);
		// The raw encoded cycle is copied, so it compares with cycle in the same encoding.
		chatCycle = cycle;
	}

	/** Item ids found by the last Grand Exchange item search (at most 250), and how many. */
	public static short[] foundItemIds = new short[0];
	public static int foundItemIdCount;

	/**
	 * The Grand Exchange item search (ItemSearch.searchItem calls it unless the host took the
	 * search): every unnoted item whose name contains the text, or equals it when exact, ignoring
	 * case.
	 */
	static void copy$findItemDefinitions(String text, boolean exact, int guard)
	{
		// Both names are lowered the same way, so the match ignores case.
		String wanted = text.toLowerCase();
		short[] found = new short[16];
		int count = 0;
		int total = ItemDefinition.archive == null ? 0 : ItemDefinition.archive.getFileCount(10, (byte) 0);
		// Item ids run up to the file count of group 10. The search stops at 250 matches.
		for (int id = 0; id < total && count < 250; ++id)
		{
			ItemDefinition item = BufferSource.getItemDefinition(id, 0);
			// Noted items and items without a name are never found.
			if (item.noteTemplate * -1058213631 != -1 || item.name == null)
			{
				continue;
			}
			String name = item.name.toLowerCase();
			if (exact ? name.equals(wanted) : name.contains(wanted))
			{
				if (count == found.length)
				{
					// The array doubles from 16 up to 256, which is enough for the 250 match
					// limit.
					found = java.util.Arrays.copyOf(found, count * 2);
				}
				found[count++] = (short) id;
			}
		}
		// The array may be longer than the matches. Only the first foundItemIdCount entries count.
		foundItemIds = found;
		foundItemIdCount = count;
	}

	/** The binary archive (setting archive.binary); its group named by the setting huffman holds the chat text code. */
	static DiskArchive binaryArchive;

	/**
	 * Loading stage 2: the chat text's Huffman code (256 code lengths) from the binary archive,
	 * handed to BufferStrings; the stage waits while the group is in the archive's index and has
	 * not arrived.
	 */
	static void loadHuffman()
	{
		String name = settings.getProperty("huffman");
		// Once the code is set it is not loaded again.
		if (binaryArchive == null || name == null || BufferStrings.cipher != null)
		{
			return;
		}
		int group = binaryArchive.getGroupId(name, (byte) 0);
		if (group < 0)
		{
			// The archive has no such group: there is no code, and chat text cannot be sent.
			return;
		}
		// A group that is in the index but has not arrived marks the art as missing, so stage 2
		// waits.
		byte[] lengths = noteMissing("huffman", binaryArchive.getFile(group, 0, (byte) 1));
		if (lengths != null)
		{
			BufferStrings.setCipher(new HuffmanCodec(lengths));
		}
	}

	/**
	 * On leaving the game the clan channel and settings are dropped: the next session's first delta
	 * and event block (revision and counter 0) make them anew.
	 */
	static void resetSocial()
	{
		clanChannel = null;
		// Cleared together with clanChannel, because slot 0 holds the same object.
		slotGroups[0] = null;
		clanSettings = null;
	}

	/** The chat line being typed in game. */
	public static String chatInput = "";

	/**
	 * The keys typed in game go to the chat line (the sample cache has no chat box interface whose
	 * key script would take them): printable characters are added (80 at most), backspace removes
	 * the last one, and enter sends the line as public chat, built as script op 5008 builds it.
	 */
	static void typeChatKeys()
	{
		while (keyHandler != null && keyHandler.nextKey((byte) 0))
		{
			int key = keyHandler.currentKey * -1152900247;
			char c = keyHandler.currentChar;
			// Backspace or enter on an empty line does nothing, so an empty line is never sent.
			if (key == 85 && chatInput.length() > 0)
			{
				chatInput = chatInput.substring(0, chatInput.length() - 1);
			}
			else if (key == 84 && chatInput.length() > 0)
			{
				// The line is sent and cleared in the same cycle.
				packetWriter.addPacket(ValueStore.createPacket(0, chatInput, Option.alignment, -1, 79142033), (short) 6174);
				chatInput = "";
			}
			else if (key == -1 && TileData.isPrintable(c) && chatInput.length() < 80)
			{
				chatInput += c;
			}
		}
	}

	@Override
	@SuppressWarnings("unchecked")
	public java.util.Map<Integer, net.runelite.rs.api.RSChatChannel> getChatLineMap()
	{
		return (java.util.Map) ConfigRegistry.entries;
	}

	// ---- area: animation ----
	/** The world's property bits (encoded: read as gameFlags * -1173896191). */
	public static int gameFlags;
	/**
	 * An open session object of the host, or null; NodeTable.hasOmSession only asks whether one is
	 * set.
	 */
	static Object omSession;
	/** Entries by id that RootFinder.getCacheEntry looks in first (it does not store new ones). */
	public static ReferenceCache cacheEntries = new ReferenceCache(64);

	// ---- area: finisher-A ----
	/** Set by script op 6512 (a popped 1 sets it). */
	static boolean scriptToggle;
	/** Pushed by script op 6518 as 1 or 0. */
	static boolean scriptEnabled;
	/** Pushed by script op 6519; encoded: read as scriptSetting * 505322101. */
	static int scriptSetting;
	/** Encoded: read as timestamp * -6907940148224560471L (CameraState.getTimestamp). */
	static long timestamp;
	/**
	 * The clan channels by slot, as the member op packets (FaceNormal.sendWidgetAction,
	 * DiskArchive.sendRequestForEntry) and the clan script ops name them; slot 0 is the channel of
	 * packet 26 (clanChannel), null while the player is in no channel of that slot.
	 */
	static ConfigType[] slotGroups = new ConfigType[2];
	/**
	 * The 3D viewport that EntryComparator.layoutViewport fits: the zoom at heights 334 and 434 and
	 * below/above (interpolated between), the field of view likewise, and the bounds of the zoom and
	 * of the aspect ratio (zoom * height * 512 / (width * 334)) it clamps to. The defaults clamp
	 * nothing: zoom 256 and field of view 256 at every height.
	 */
	static int viewportZoomLow = 256;
	static int viewportZoomHigh = 256;
	static int fovLow = 256;
	static int fovHigh = 256;
	static int minViewportRatio = 1;
	static int maxViewportRatio = Integer.MAX_VALUE;
	static int minZoom = 1;
	static int maxZoom = Integer.MAX_VALUE;
	/** The zoom scaled to the viewport height; encoded: read as viewportScale * -2061488415. */
	static int viewportScale;
	/**
	 * The viewport's place and size, encoded: read as viewportOffsetX * 304920807, viewportOffsetY *
	 * 658238419, viewportWidth * -509639003, viewportHeight * -897458695.
	 */
	static int viewportOffsetX;
	static int viewportOffsetY;
	static int viewportWidth;
	static int viewportHeight;
	// ---- area: finisher-B ----
	/** The ids client scripts ask about with ops 3500-3502 (FileStore.executeClientOp). */
	static LookupTable lookupTable = new LookupTable();
	/**
	 * Minimap state (read * 1125738065): below 3 the compass is drawn turned by the camera yaw
	 * (SoundCache.drawSpriteAt), from 3 its area is filled black.
	 */
	public static int minimapState;
	// ---- area: lead ----
	/** Brightness in percent for ColorPalette.refresh, encoded: read as refreshValue * 905296419. */
	static int refreshValue;

	/** Host hook: the world list was opened or closed. */
	static void worldSelectionScreenToggled(int guard)
	{
	}

	/** Set by TileData.setClientFlag. */
	static boolean clientFlag;
}
