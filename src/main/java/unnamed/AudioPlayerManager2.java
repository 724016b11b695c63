/*
 * Keeps a process-wide registry of audio player wrappers keyed by a string playerId and runs JSON
 * commands against it. Each command method wraps its JSON in JsonArguments and validates playerId;
 * create also validates src and the optional startTime, loop, autoplay, volume and playbackRate.
 * The method then looks up the wrapper and reports through ErrorMessages to a ResultCallback14:
 * invalid parameters, a context error when no wrapper exists or none can be built, or success.
 * Entries are added by getOrCreatePlayer, which create calls, and removed by destroyPlayer, so
 * create must come first for an id. The arguments of the latest create stay in currentArgs, which
 * getPlayerState and newly built event handlers read.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.ditto.base.platform.player.audio.basic.DttModuleArgumentType;

import java.util.Hashtable;
import java.util.Map;

import org.json.JSONObject;

public class AudioPlayerManager2 {
    /**
     * Patch hook passed to PatchProxy.isSupport at the top of every method here; when that reports
     * support, the call goes to PatchProxy.accessDispatch, the method body is skipped and the
     * dispatched result is cast to the declared return type.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(2839012145341029585L);
    }

    /**
     * Set to true in the constructor. It becomes the looping flag of each wrapper built by
     * getOrCreatePlayer, and while it is true playExclusively skips its pass over the other
     * registered players.
     */
    public volatile boolean singlePlayer;
    /**
     * Registry of wrappers by playerId, initial capacity 2. Hashtable synchronises each single
     * call and throws NullPointerException for a null key, so a null id passed straight to
     * getPlayer or removePlayer throws; the command methods stop null and empty ids before that.
     */
    public Map<String, AudioPlayerWrapper> players;
    /**
     * Arguments of the most recent create call. They are replaced at its start whether or not
     * validation passes, and getPlayerState reads its playerId.
     */
    public ModuleArguments currentArgs;

    /**
     * Initialization-on-demand holder: the JVM initialises this class, and so builds the shared
     * manager, on the first getInstance call, and runs that initialisation once even under
     * concurrent first calls.
     */
    private static class PlayerManagerHolder{
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final AudioPlayerManager2 instance=new AudioPlayerManager2();

        public PlayerManagerHolder(){
        }

        public static AudioPlayerManager2 getInstance(){
            return instance;
        }
    }

    public AudioPlayerManager2() {
        if(PatchProxy.isSupport(new Object[0],this,changeQuickRedirect,11160398)){
            PatchProxy.accessDispatch(new Object[0],this,changeQuickRedirect,11160398);
        }else{
            singlePlayer=true;
            players=new Hashtable<>(2);
        }
    }

    public static AudioPlayerManager2 getInstance(){
        if(PatchProxy.isSupport(new Object[0],null,changeQuickRedirect,46048)){
            return (AudioPlayerManager2)PatchProxy.accessDispatch(new Object[0],null,changeQuickRedirect,46048);
        }else{
            return PlayerManagerHolder.getInstance();
        }
    }

    /**
     * Returns the wrapper that was registered for playerId, or null when there was none.
     */
    public AudioPlayerWrapper removePlayer(String playerId){
        if(PatchProxy.isSupport(new Object[]{playerId},this,changeQuickRedirect,8905310)){
            return (AudioPlayerWrapper)PatchProxy.accessDispatch(new Object[]{playerId},this,changeQuickRedirect,8905310);
        }else{
            return players.remove(playerId);
        }
    }

    public AudioPlayerWrapper getPlayer(String playerId){
        if(PatchProxy.isSupport(new Object[]{playerId},this,changeQuickRedirect,12139493)){
            return (AudioPlayerWrapper)PatchProxy.accessDispatch(new Object[]{playerId},this,changeQuickRedirect,12139493);
        }else{
            return players.get(playerId);
        }
    }

    /**
     * Returns the registered wrapper for playerId, building and registering one when it is absent.
     * It returns null for a null or empty id, and also when no wrapper exists and DttEnv has no
     * Context yet; create turns that null into a context error. An existing wrapper comes back
     * untouched, keeping its earlier listener and settings.
     */
    public AudioPlayerWrapper getOrCreatePlayer(String playerId){
        if(PatchProxy.isSupport(new Object[]{playerId},this,changeQuickRedirect,12595070)){
            return (AudioPlayerWrapper)PatchProxy.accessDispatch(new Object[]{playerId},this,changeQuickRedirect,12595070);
        }else if(!TextUtils.isEmpty(playerId)){
            AudioPlayerWrapper player= getPlayer(playerId);
            if(player == null && DttEnv.getInstance().getContext()!=null){
                player=new AudioPlayerWrapper(DttEnv.getInstance().getContext());
                player.setLooping(this.singlePlayer);
                // The handler is bound to this playerId and to whatever currentArgs holds at this
                // moment, normally the arguments of the create call in progress.
                player.setEventListener(new AudioPlayerEventHandler(currentArgs,playerId));
                players.put(playerId,player);
            }
            return player;
        }else{
            return null;
        }
    }

    public void create(JSONObject jsonObject, ResultCallback14 callback){
        if(PatchProxy.isSupport(new Object[]{jsonObject,callback},this,changeQuickRedirect,7625042)){
            PatchProxy.accessDispatch(new Object[]{jsonObject,callback},this,changeQuickRedirect,7625042);
        }else{
            String playerId;
            // Set before any check, so a rejected create still replaces what getPlayerState reads;
            // a null JSON object leaves currentArgs null.
            currentArgs=jsonObject==null? null:new JsonArguments(jsonObject);
            if(!MediaUriUtils.hasTypedKey(currentArgs,"playerId",DttModuleArgumentType.String)){
                ErrorMessages.failInvalidParam(callback);
            }else{
                playerId=currentArgs.getString("playerId");
                if(TextUtils.isEmpty(playerId)){
                    ErrorMessages.failInvalidParam(callback);
                }else{
                    if(!MediaUriUtils.hasTypedKey(currentArgs,"src",DttModuleArgumentType.String)){
                        ErrorMessages.failInvalidParam(callback);
                    }else{
                        String path=currentArgs.getString("src");
                        if(TextUtils.isEmpty(path)){
                            ErrorMessages.failInvalidParam(callback);
                        }else{
                            path= MediaUriUtils.toFileUri(path);
                            double startTime=0.0d;
                            // Each optional key follows the same rule. An absent key keeps the
                            // default. A key with the wrong type or an out-of-range value fails
                            // the whole call with an invalid-parameter error before any wrapper is
                            // created or changed. Zero is accepted here and any negative startTime
                            // is rejected.
                            if(currentArgs.hasKey("startTime")){
                                if(currentArgs.getType("startTime")!=DttModuleArgumentType.Number){
                                    ErrorMessages.failInvalidParam(callback);
                                    return;
                                }
                                startTime=currentArgs.getDouble("startTime");
                                if(startTime<0.0d){
                                    ErrorMessages.failInvalidParam(callback);
                                    return;
                                }
                            }

                            boolean looping=false;
                            if(currentArgs.hasKey("loop")){
                                if(currentArgs.getType("loop")!=DttModuleArgumentType.Boolean){
                                    ErrorMessages.failInvalidParam(callback);
                                    return;
                                }
                                looping=currentArgs.getBoolean("loop");
                            }

                            boolean autoPlay=false;
                            if(currentArgs.hasKey("autoplay")){
                                if(currentArgs.getType("autoplay")!=DttModuleArgumentType.Boolean){
                                    ErrorMessages.failInvalidParam(callback);
                                    return;
                                }else{
                                    autoPlay=currentArgs.getBoolean("autoplay");
                                }
                            }

                            double volume=1.0d;
                            if(currentArgs.hasKey("volume")){
                                if(currentArgs.getType("volume")!=DttModuleArgumentType.Number){
                                    ErrorMessages.failInvalidParam(callback);
                                    return;
                                }else{
                                    volume=currentArgs.getDouble("volume");
                                    // Inclusive range: 0.0 and 1.0 pass, 1.01 fails.
                                    if(volume<0.0d || volume>1.0d){
                                        ErrorMessages.failInvalidParam(callback);
                                        return;
                                    }
                                }
                            }

                            double playbackRate=1.0d;
                            if(currentArgs.hasKey("playbackRate")){
                                if(currentArgs.getType("playbackRate")!=DttModuleArgumentType.Number){
                                    ErrorMessages.failInvalidParam(callback);
                                    return;
                                }else{
                                    playbackRate=currentArgs.getDouble("playbackRate");
                                    // Inclusive range 0.5 to 2.0: 0.5 and 2.0 pass, 0.25 or 3.0
                                    // fail.
                                    if(playbackRate<0.5d || playbackRate>2.0d){
                                        ErrorMessages.failInvalidParam(callback);
                                        return;
                                    }
                                }
                            }

                            // Reached only when every argument is valid. An existing wrapper for
                            // the id is reused, so a second create on the same id reconfigures it
                            // instead of adding another.
                            AudioPlayerWrapper playerWrapper=getOrCreatePlayer(playerId);
                            if(playerWrapper==null){
                                ErrorMessages.failContextError(callback);
                                return;
                            }
                            AudioTrack2 track=new AudioTrack2(path);
                            // resume() runs only when the wrapper already holds a track and
                            // isSameTrack reports the new one different. A first create on a fresh
                            // wrapper, or a repeated create with the same track, skips it.
                            if(playerWrapper.getCurrentTrack()!=null && !track.isSameTrack(playerWrapper.getCurrentTrack())){
                                playerWrapper.resume();
                            }
                            playerWrapper.setTrack(track);
                            playerWrapper.setMuted(looping);
                            // startTime is given in seconds and sent in milliseconds, truncated
                            // toward zero: 2.5 becomes 2500 and 0.0004 becomes 0. A startTime of
                            // exactly 0 skips the seek.
                            if(startTime>0.0d){
                                playerWrapper.seekTo(Double.valueOf(startTime*1000.0d).intValue());
                            }
                            float vol=(float)volume;
                            playerWrapper.setStereoVolume(vol,vol);
                            playerWrapper.pause();
                            // Only a rate different from exactly 1.0 is passed on to the wrapper.
                            if(playbackRate != 1.0d){
                                playerWrapper.setVolume((float)playbackRate);
                            }
                            // With autoplay, playExclusively runs before success is reported;
                            // without it, success follows the settings directly.
                            if(autoPlay){
                                playExclusively(playerWrapper);
                            }
                            ErrorMessages.notifySuccess(callback);
                            return;
                        }
                    }
                }
            }
        }

    }

    /**
     * Needs a wrapper already registered by create: an unknown id gives a context error, not an
     * invalid-parameter one. If the wrapper already reports isPlaying, success is returned without
     * calling playExclusively.
     */
    public void play(JSONObject args, final ResultCallback14 callback){
        if(PatchProxy.isSupport(new Object[]{args,callback},this,changeQuickRedirect,9301071)){
            PatchProxy.accessDispatch(new Object[]{args,callback},this,changeQuickRedirect,9301071);
        }else{
            final ModuleArguments moduleArguments=args==null ? null:new JsonArguments(args);
            // A null JSON object short-circuits before hasKey, so it reports invalid parameters
            // instead of throwing; pause, destroyPlayer and stop use the same check.
            if(moduleArguments==null || !moduleArguments.hasKey("playerId") || moduleArguments.getType("playerId")!=DttModuleArgumentType.String){
                ErrorMessages.failInvalidParam(callback);
            }else{
                String playerId=moduleArguments.getString("playerId");
                if(TextUtils.isEmpty(playerId)){
                    ErrorMessages.failInvalidParam(callback);
                }else{
                    AudioPlayerWrapper player=getPlayer(playerId);
                    if(player== null){
                        ErrorMessages.failContextError(callback);
                    }else {
                        if(!player.isPlaying()){
                            playExclusively(player);
                        }
                        ErrorMessages.notifySuccess(callback);
                    }
                }
            }
        }

    }

    /**
     * Validates and resolves playerId exactly as play does; only the call made on the found
     * wrapper differs.
     */
    public void pause(JSONObject args,final ResultCallback14 callback){
        if(PatchProxy.isSupport(new Object[]{args,callback},this,changeQuickRedirect,6601764)){
            PatchProxy.accessDispatch(new Object[]{args,callback},this,changeQuickRedirect,6601764);
        }else{
            ModuleArguments jsonArguments=args==null?null:new JsonArguments(args);
            if(jsonArguments==null || !jsonArguments.hasKey("playerId") || jsonArguments.getType("playerId")!=DttModuleArgumentType.String){
                ErrorMessages.failInvalidParam(callback);
            }else{
                String playerId=jsonArguments.getString("playerId");
                if(TextUtils.isEmpty(playerId)){
                    ErrorMessages.failInvalidParam(callback);
                }else{
                    AudioPlayerWrapper player=getPlayer(playerId);
                    if(player==null){
                        ErrorMessages.failContextError(callback);
                    }else{
                        player.play();
                        ErrorMessages.notifySuccess(callback);
                    }
                }
            }
        }

    }

    /**
     * A null player is allowed: its own pause and reset calls are skipped, but the pass over the
     * registry still runs. When singlePlayer is false, each other registered wrapper whose
     * getPosition() is not 0 gets resume(). The passed wrapper is excluded by identity, not by id.
     */
    public void playExclusively(AudioPlayerWrapper player){
        if(PatchProxy.isSupport(new Object[]{player},this,changeQuickRedirect,12262999)){
            PatchProxy.accessDispatch(new Object[]{player},this,changeQuickRedirect,12262999);
        }else{
            if(player!=null){
                player.pause();
                player.reset();
            }
            if(!this.singlePlayer){
                for(String key:this.players.keySet()){
                    AudioPlayerWrapper p=this.players.get(key);
                    if(p!=null && p!=player && p.getPosition()!=0){
                        p.resume();
                    }
                }
            }
        }

    }
    /**
     * Removes the wrapper from the registry before stopping it. getPlayer then no longer finds it,
     * and a later create with the same id builds a fresh wrapper with a new handler. An id that
     * was never created, or was already destroyed, gives a context error.
     */
    public void destroyPlayer(JSONObject args,final ResultCallback14 callback){
        if(PatchProxy.isSupport(new Object[]{args,callback},this,changeQuickRedirect,6917634)){
            PatchProxy.accessDispatch(new Object[]{args,callback},this,changeQuickRedirect,6917634);
        }else{
            ModuleArguments jsonArguments=args==null?null:new JsonArguments(args);
            if(jsonArguments==null || !jsonArguments.hasKey("playerId") || jsonArguments.getType("playerId")!=DttModuleArgumentType.String){
                ErrorMessages.failInvalidParam(callback);
            }else{
                String playerId=jsonArguments.getString("playerId");
                if(TextUtils.isEmpty(playerId)){
                    ErrorMessages.failInvalidParam(callback);
                }else{
                    AudioPlayerWrapper player=removePlayer(playerId);
                    if(player==null){
                        ErrorMessages.failContextError(callback);
                    }else{
                        player.stop();
                        // Detaching the listener keeps the removed wrapper from delivering further
                        // events to its handler.
                        player.setEventListener(null);
                        ErrorMessages.notifySuccess(callback);
                    }
                }
            }
        }


    }
    /**
     * Resolves the id like play and leaves the wrapper registered, unlike destroyPlayer.
     */
    public void stop(JSONObject args,final ResultCallback14 callback){
        if(PatchProxy.isSupport(new Object[]{args,callback},this,changeQuickRedirect,10595156)){
            PatchProxy.accessDispatch(new Object[]{args,callback},this,changeQuickRedirect,10595156);
        }else{
            ModuleArguments jsonArguments=args==null?null:new JsonArguments(args);
            if(jsonArguments==null || !jsonArguments.hasKey("playerId") || jsonArguments.getType("playerId")!=DttModuleArgumentType.String){
                ErrorMessages.failInvalidParam(callback);
            }else{
                String playerId=jsonArguments.getString("playerId");
                if(TextUtils.isEmpty(playerId)){
                    ErrorMessages.failInvalidParam(callback);
                }else{
                    AudioPlayerWrapper player=getPlayer(playerId);
                    if(player==null){
                        ErrorMessages.failContextError(callback);
                    }else{
                        player.resume();
                        ErrorMessages.notifySuccess(callback);
                    }
                }
            }
        }
    }
    /**
     * Reports on the player named in the latest create's arguments, not on an id chosen by the
     * caller. It returns 10 when there were no arguments, the id is empty or no wrapper is
     * registered for it. Otherwise it maps the wrapper's getPosition(): 3 gives 12, 4 gives 15 and
     * any other value gives 10.
     */
    @SuppressLint("SwitchIntDef")
    public int getPlayerState(){
        if(PatchProxy.isSupport(new Object[0],this,changeQuickRedirect,7360728)){
            return (Integer)PatchProxy.accessDispatch(new Object[0],this,changeQuickRedirect,7360728);
        }else if(currentArgs == null){
            return 10;
        }else{
            String playerId=currentArgs.getString("playerId");
            AudioPlayerWrapper player;
            if(TextUtils.isEmpty(playerId) || (player=getPlayer(playerId))==null){
                return 10;
            }else{
                int position=player.getPosition();
                if(position != 3){
                    if(position !=4){
                        return 10;
                    }
                    return 15;
                }
                return 12;
            }
        }
    }
}
