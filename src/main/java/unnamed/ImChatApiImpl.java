/*
 * Implements ChatMessageSender by turning each call into one request to a remote API. Each method
 * builds a request bin, sets its query fields and cache type, and passes the request from
 * getRequest() to the shared executor from ApiCacheManager.getInstance().getConfig(). Results come
 * back only through the caller's callback, never as a return value: array endpoints use
 * ArrayRequestHandler and single-object endpoints use ModelRequestCallback. The class holds no
 * fields, so calls share no state of their own. Only updateChatStatus chains a second request, and
 * the last two methods hand off to the given session or message object instead of the executor.
 */
package unnamed;

import com.dianping.apimodel.ChaticonloadBin;
import com.dianping.apimodel.GetBin;
import com.dianping.apimodel.GraygetBin;
import com.dianping.apimodel.GuessclickBin;
import com.dianping.apimodel.InputstateupdateBin;
import com.dianping.apimodel.QueryguesslikeBin;
import com.dianping.apimodel.QueryshopchatgrouplistBin;
import com.dianping.apimodel.ReplyrobotstatusqueryBin;
import com.dianping.apimodel.ReplyrobotstatusupdateBin;
import com.dianping.apimodel.Shop_businesscardBin;
import com.dianping.apimodel.Shop_chatbriefBin;
import com.dianping.apimodel.Shop_chatlistBin;
import com.dianping.apimodel.Shop_chatlist_configBin;
import com.dianping.apimodel.Shop_desposit_permissionBin;
import com.dianping.apimodel.Shop_msgread_updateBin;
import com.dianping.apimodel.Shop_queryunitsBin;
import com.dianping.apimodel.Shop_quickreply_deleteBin;
import com.dianping.apimodel.Shop_quickreply_insertBin;
import com.dianping.apimodel.Shop_quickreply_queryBin;
import com.dianping.apimodel.Shop_quickreply_updateBin;
import com.dianping.apimodel.Shop_quickreplygroup_getBin;
import com.dianping.apimodel.Shop_updatechatstatusBin;
import com.dianping.apimodel.ShopchatgrouptypeBin;
import com.dianping.apimodel.UserinfoquickeditBin;
import com.dianping.apimodel.UserinfoshowfiledlistBin;
import com.dianping.dataservice.mapi.CacheType;
import com.dianping.model.SimpleMsg;
import com.dianping.models.BusinessCardDO;
import com.dianping.models.ChatGroupTypeDTO;
import com.dianping.models.IMChatUnitDO;
import com.dianping.models.IMSettingResult;
import com.dianping.models.ImCommonResponseDO;
import com.dianping.models.ImNativeOperateResponse;
import com.dianping.models.ImOrderPermissionDO;
import com.dianping.models.ImSendGroupDo;
import com.dianping.models.ImShopMessage;
import com.dianping.models.ImUserChatConfig;
import com.dianping.models.ImUserChatItem;
import com.dianping.models.ImUserInfoDO;
import com.dianping.models.MerchantGuessLikeDO;
import com.dianping.models.QuickReplyGroupDO;
import com.dianping.models.QuickReplyListDo;
import com.dianping.models.QuickReplyOperateResultDo;
import com.dianping.models.RobotAutoReplayStatuVO;
import com.dianping.models.ShopChatGroupItemDo;
import com.dianping.models.UserInfoFiledDO;
import com.dianping.parrot.parrotlib.callback.ReceiveCallBackWithStatus;

/**
 * Each method creates a new bin and a new anonymous handler per call, so no request object is
 * reused between calls.
 */
public class ImChatApiImpl implements ChatMessageSender{
    /**
     * Fetches the single ImUserChatConfig from the chat list config endpoint, with
     * CacheType.DISABLED set on the bin.
     */
    @Override
    public void onMessageRead(BusinessCardCallback callback) {
        Shop_chatlist_configBin BIN = new Shop_chatlist_configBin();
        BIN.cacheType = CacheType.DISABLED;
        // Every request in this class goes through this same singleton's config executor, and the
        // handler's two methods are the only way the outcome returns.
        ApiCacheManager.getInstance()
                .getConfig()
                .exec(BIN.getRequest(), new ModelRequestCallback<ImUserChatConfig>() {
                    @Override
                    public void onRequestFinish(CacheableResource<ImUserChatConfig> arg0, ImUserChatConfig arg1) {
                        // A null callback makes the call fire-and-forget: the request still runs,
                        // but its result is dropped.
                        if (callback != null) {
                            // arg1 is forwarded even when null here, unlike the methods that also
                            // test arg1 before calling onReceive.
                            callback.onReceive(arg1);
                        }
                    }

                    @Override
                    public void onRequestFailed(CacheableResource<ImUserChatConfig> arg0, SimpleMsg arg1) {
                        if (callback != null) {
                            // The failure is reduced to the text from SimpleMsg.content(), and the
                            // CacheableResource argument is ignored in both branches.
                            callback.onReceiveError(arg1.content());
                        }
                    }
                });
    }

    /**
     * Loads all quick-reply groups as a QuickReplyGroupDO array, which the array handler delivers
     * to onReceive in one call.
     */
    @Override
    public void onMessageDeleted(BusinessCardCallback callback) {
        Shop_quickreplygroup_getBin BIN = new Shop_quickreplygroup_getBin();
        BIN.cacheType = CacheType.DISABLED;
        ApiCacheManager.getInstance()
                .getConfig()
                .exec(BIN.getRequest(), new ArrayRequestHandler<QuickReplyGroupDO>() {
                    @Override
                    public void onRequestFinish(CacheableResource<QuickReplyGroupDO> arg0, QuickReplyGroupDO[] arg1) {
                        if (callback != null) {
                            // The whole array is passed as received, with no null or empty check.
                            callback.onReceive(arg1);
                        }
                    }

                    @Override
                    public void onRequestFailed(CacheableResource<QuickReplyGroupDO> arg0, SimpleMsg arg1) {
                        if (callback != null) {
                            callback.onReceiveError(arg1.content());
                        }
                    }
                });
    }

    /**
     * Requests one slice of the chat list; size and startId are copied into Shop_chatlistBin
     * unchanged, so a call with size 20 and startId 0 sends exactly size=20 and startId=0, and no
     * range check happens here.
     */
    @Override
    public void updateMessageStatus(int size, int startId, BusinessCardCallback callback) {
        Shop_chatlistBin BIN = new Shop_chatlistBin();
        BIN.size = size;
        BIN.startId = startId;
        BIN.cacheType = CacheType.DISABLED;
        ApiCacheManager.getInstance().getConfig().exec(BIN.getRequest(), new ArrayRequestHandler<ImUserChatItem>() {
            @Override
            public void onRequestFinish(CacheableResource<ImUserChatItem> arg0, ImUserChatItem[] arg1) {
                if (callback != null) {
                    callback.onReceive(arg1);
                }
            }

            @Override
            public void onRequestFailed(CacheableResource<ImUserChatItem> arg0, SimpleMsg arg1) {
                if (callback != null) {
                    callback.onReceiveError(arg1.content());
                }
            }
        });
    }

    /**
     * Sends an input-state update from fromuid to touid through InputstateupdateBin; inputstate is
     * passed as given, with no range check.
     */
    @Override
    public void sendTextMessage(String fromuid, String touid, int inputstate, BusinessCardCallback callback) {
        InputstateupdateBin BIN = new InputstateupdateBin();
        BIN.fromuid = fromuid;
        BIN.touid = touid;
        BIN.inputstate = inputstate;
        BIN.cacheType = CacheType.DISABLED;
        ApiCacheManager.getInstance()
                .getConfig()
                .exec(BIN.getRequest(), new ModelRequestCallback<ImCommonResponseDO>() {
                    @Override
                    public void onRequestFinish(CacheableResource<ImCommonResponseDO> arg0, ImCommonResponseDO arg1) {
                        // Both the callback and the response must be non-null, so a success with a
                        // null body reaches neither onReceive nor onReceiveError and the caller
                        // hears nothing.
                        if (callback != null && arg1 != null) {
                            callback.onReceive(arg1);
                        }
                    }

                    @Override
                    public void onRequestFailed(CacheableResource<ImCommonResponseDO> arg0, SimpleMsg arg1) {
                        // A null SimpleMsg is skipped as well, so content() is only called on a
                        // non-null message in this method.
                        if (callback != null && arg1 != null) {
                            callback.onReceiveError(arg1.content());
                        }
                    }
                });
    }

    /**
     * Fetches the list of user info fields for one shop and user pair, returned as a
     * UserInfoFiledDO array.
     */
    @Override
    public void sendImageMessage(String shopid, String userid, BusinessCardCallback callback) {
        UserinfoshowfiledlistBin BIN = new UserinfoshowfiledlistBin();
        BIN.shopid = shopid;
        // 商户id
        BIN.userid = userid;
        // 用户id
        BIN.cacheType = CacheType.DISABLED;
        ApiCacheManager.getInstance().getConfig().exec(BIN.getRequest(), new ArrayRequestHandler<UserInfoFiledDO>() {
            @Override
            public void onRequestFinish(CacheableResource<UserInfoFiledDO> arg0, UserInfoFiledDO[] arg1) {
                // A null array is dropped here, so this method never calls onReceive with null; an
                // empty array still passes through.
                if (callback != null && arg1 != null) {
                    callback.onReceive(arg1);
                }
            }

            @Override
            public void onRequestFailed(CacheableResource<UserInfoFiledDO> arg0, SimpleMsg arg1) {
                if (callback != null && arg1 != null) {
                    callback.onReceiveError(arg1.content());
                }
            }
        });
    }

    /**
     * Queries the ImOrderPermissionDO for shopId through Shop_desposit_permissionBin and passes it
     * on as received, null included.
     */
    @Override
    public void retractMessage(String shopId, BusinessCardCallback callback) {
        Shop_desposit_permissionBin BIN = new Shop_desposit_permissionBin();
        BIN.cacheType = CacheType.DISABLED;
        BIN.shopId = shopId;
        CacheableResource<ImOrderPermissionDO> _resource = BIN.getRequest();
        ApiCacheManager.getInstance().getConfig().exec(_resource, new ModelRequestCallback<ImOrderPermissionDO>() {
            @Override
            public void onRequestFinish(CacheableResource<ImOrderPermissionDO> arg0, ImOrderPermissionDO arg1) {
                if (callback != null) {
                    callback.onReceive(arg1);
                }
            }

            @Override
            public void onRequestFailed(CacheableResource<ImOrderPermissionDO> arg0, SimpleMsg arg1) {
                if (callback != null) {
                    callback.onReceiveError(arg1.content());
                }
            }
        });
    }

    /**
     * Sends a quick edit of user info for one shop and user pair; type and text are copied into
     * UserinfoquickeditBin as given, and the reply is an ImCommonResponseDO.
     */
    @Override
    public void sendVoiceMessage(String shopid, String userid, int type, String text, BusinessCardCallback callback) {
        UserinfoquickeditBin BIN = new UserinfoquickeditBin();
        BIN.cacheType = CacheType.DISABLED;
        BIN.shopid = shopid;
        BIN.userid = userid;
        BIN.type = type;
        BIN.text = text;
        ApiCacheManager.getInstance()
                .getConfig()
                .exec(BIN.getRequest(), new ModelRequestCallback<ImCommonResponseDO>() {
                    @Override
                    public void onRequestFinish(CacheableResource<ImCommonResponseDO> arg0, ImCommonResponseDO arg1) {
                        // Same double null test as sendTextMessage: a null response leaves the
                        // caller with no callback at all.
                        if (callback != null && arg1 != null) {
                            callback.onReceive(arg1);
                        }
                    }

                    @Override
                    public void onRequestFailed(CacheableResource<ImCommonResponseDO> arg0, SimpleMsg arg1) {
                        if (callback != null && arg1 != null) {
                            callback.onReceiveError(arg1.content());
                        }
                    }
                });
    }

    /**
     * The flag only picks the cache mode of the quick-reply list query: true sets
     * CacheType.DISABLED and false sets CacheType.NORMAL, so setMessageTop(true, cb) and
     * setMessageTop(false, cb) hit the same endpoint with different caching.
     */
    @Override
    public void setMessageTop(boolean isTop, BusinessCardCallback callback) {
        Shop_quickreply_queryBin BIN = new Shop_quickreply_queryBin();
        if (isTop) {
            BIN.cacheType = CacheType.DISABLED;
        } else {
            BIN.cacheType = com.dianping.dataservice.mapi.CacheType.NORMAL;
        }
        // The request is built only after the cache mode branch has run, so the chosen mode is
        // already on the bin when getRequest() is called.
        CacheableResource<QuickReplyListDo> _resource = BIN.getRequest();
        ApiCacheManager.getInstance().getConfig().exec(_resource, new ModelRequestCallback<QuickReplyListDo>() {
            @Override
            public void onRequestFinish(CacheableResource<QuickReplyListDo> arg0, QuickReplyListDo arg1) {
                if (callback != null) {
                    callback.onReceive(arg1);
                }
            }

            @Override
            public void onRequestFailed(CacheableResource<QuickReplyListDo> arg0, SimpleMsg arg1) {
                if (callback != null) {
                    callback.onReceiveError(arg1.content());
                }
            }
        });
    }

    /**
     * Updates the read state of messages for a shop and user pair; messageids is a single String,
     * so a caller with several ids must combine them into that one string before calling.
     */
    @Override
    public void sendCardMessage(String shopid, String userid, String messageids, BusinessCardCallback callback) {
        Shop_msgread_updateBin BIN = new Shop_msgread_updateBin();
        BIN.cacheType = CacheType.DISABLED;
        BIN.messageids = messageids;
        BIN.shopid = shopid;
        BIN.userid = userid;
        CacheableResource<IMSettingResult> _resource = BIN.getRequest();
        ApiCacheManager.getInstance().getConfig().exec(_resource, new ModelRequestCallback<IMSettingResult>() {
            @Override
            public void onRequestFinish(CacheableResource<IMSettingResult> arg0, IMSettingResult arg1) {
                if (callback != null) {
                    callback.onReceive(arg1);
                }
            }

            @Override
            public void onRequestFailed(CacheableResource<IMSettingResult> arg0, SimpleMsg arg1) {
                if (callback != null) {
                    callback.onReceiveError(arg1.content());
                }
            }
        });
    }

    /**
     * Updates a quick reply's name: the gruopId argument is written to quickreplyid, so a call
     * with gruopId 7 and a new name targets the quick reply whose id is 7.
     */
    @Override
    public void sendTemplateMessage(int gruopId, String quickreplyname, BusinessCardCallback callback) {
        Shop_quickreply_updateBin BIN = new Shop_quickreply_updateBin();
        BIN.cacheType = CacheType.DISABLED;
        BIN.quickreplyid = gruopId;
        BIN.quickreplyname = quickreplyname;
        CacheableResource<QuickReplyOperateResultDo> _resource = BIN.getRequest();
        ApiCacheManager.getInstance()
                .getConfig()
                .exec(_resource, new ModelRequestCallback<QuickReplyOperateResultDo>() {
                    @Override
                    public void onRequestFinish(CacheableResource<QuickReplyOperateResultDo> arg0,
                            QuickReplyOperateResultDo arg1) {
                        if (callback != null) {
                            callback.onReceive(arg1);
                        }
                    }

                    @Override
                    public void onRequestFailed(CacheableResource<QuickReplyOperateResultDo> arg0, SimpleMsg arg1) {
                        if (callback != null) {
                            callback.onReceiveError(arg1.content());
                        }
                    }
                });
    }

    /**
     * Queries the auto-reply robot status for one merchant and client id pair; the
     * RobotAutoReplayStatuVO result is delivered only when non-null.
     */
    @Override
    public void markRead(String immerchantid, String imclientid, BusinessCardCallback callback) {
        ReplyrobotstatusqueryBin BIN = new ReplyrobotstatusqueryBin();
        BIN.immerchantid = immerchantid;
        BIN.imclientid = imclientid;
        BIN.cacheType = CacheType.DISABLED;
        ApiCacheManager.getInstance().getConfig().exec(BIN.getRequest(), new ModelRequestCallback<RobotAutoReplayStatuVO>() {
            @Override
            public void onRequestFinish(CacheableResource<RobotAutoReplayStatuVO> arg0, RobotAutoReplayStatuVO arg1) {
                if (callback != null && arg1 != null) {
                    callback.onReceive(arg1);
                }
            }

            @Override
            public void onRequestFailed(CacheableResource<RobotAutoReplayStatuVO> arg0, SimpleMsg arg1) {
                if (callback != null && arg1 != null) {
                    callback.onReceiveError(arg1.content());
                }
            }
        });
    }

    /**
     * Calls GraygetBin with shopid, type and clientType; the int clientType lands in the bin's
     * lowercase clienttype field, while type stays a String.
     */
    @Override
    public void sendCommand(int clientType, String shopid, String type, BusinessCardCallback callback) {
        GraygetBin BIN = new GraygetBin();
        // 商户id
        BIN.shopid = shopid;
        BIN.type = type;
        BIN.clienttype = clientType;
        BIN.cacheType = CacheType.DISABLED;
        ApiCacheManager.getInstance().getConfig().exec(BIN.getRequest(), new ModelRequestCallback<ImCommonResponseDO>() {
            @Override
            public void onRequestFinish(CacheableResource<ImCommonResponseDO> arg0, ImCommonResponseDO arg1) {
                if (callback != null && arg1 != null) {
                    callback.onReceive(arg1);
                }
            }

            @Override
            public void onRequestFailed(CacheableResource<ImCommonResponseDO> arg0, SimpleMsg arg1) {
                if (callback != null && arg1 != null) {
                    callback.onReceiveError(arg1.content());
                }
            }
        });
    }

    /**
     * Inserts a new quick reply carrying only a name through Shop_quickreply_insertBin; the result
     * comes back as a QuickReplyOperateResultDo, as for the update and delete calls.
     */
    @Override
    public void deleteMessage(String quickreplyname, BusinessCardCallback callback) {
        Shop_quickreply_insertBin BIN = new Shop_quickreply_insertBin();
        BIN.quickreplyname = quickreplyname;
        // 快捷用语名称
        CacheableResource<QuickReplyOperateResultDo> _resource = BIN.getRequest();
        ApiCacheManager.getInstance().getConfig().exec(_resource, new ModelRequestCallback<QuickReplyOperateResultDo>() {
            @Override
            public void onRequestFinish(CacheableResource<QuickReplyOperateResultDo> arg0,
                    QuickReplyOperateResultDo arg1) {
                if (callback != null) {
                    callback.onReceive(arg1);
                }
            }

            @Override
            public void onRequestFailed(CacheableResource<QuickReplyOperateResultDo> arg0, SimpleMsg arg1) {
                if (callback != null) {
                    callback.onReceiveError(arg1.content());
                }
            }
        });
    }

    /**
     * Fetches the merchant guess-you-like data for a shop and user pair; a successful result
     * reaches onReceive only when it is non-null.
     */
    @Override
    public void forwardMessage(String shopid, String userId, BusinessCardCallback callback) {
        QueryguesslikeBin BIN = new QueryguesslikeBin();
        // 商户id
        BIN.shopid = shopid;
        // 用户id
        BIN.userId = userId;
        BIN.cacheType = CacheType.DISABLED;
        ApiCacheManager.getInstance()
                .getConfig()
                .exec(BIN.getRequest(), new ModelRequestCallback<MerchantGuessLikeDO>() {
                    @Override
                    public void onRequestFinish(CacheableResource<MerchantGuessLikeDO> arg0, MerchantGuessLikeDO arg1) {
                        if (callback != null && arg1 != null) {
                            callback.onReceive(arg1);
                        }
                    }

                    @Override
                    public void onRequestFailed(CacheableResource<MerchantGuessLikeDO> arg0, SimpleMsg arg1) {
                    }
                });
    }

    /**
     * Loads the shop chat brief as an ImShopMessage with no query fields besides the cache mode;
     * updateChatStatus also calls this method to refresh after a status change.
     */
    @Override
    public void resendMessage(BusinessCardCallback callback) {
        Shop_chatbriefBin BIN = new Shop_chatbriefBin();
        BIN.cacheType = CacheType.DISABLED;
        ApiCacheManager.getInstance().getConfig().exec(BIN.getRequest(), new ModelRequestCallback<ImShopMessage>() {
            @Override
            public void onRequestFinish(CacheableResource<ImShopMessage> arg0, ImShopMessage arg1) {
                if (callback != null) {
                    callback.onReceive(arg1);
                }
            }

            @Override
            public void onRequestFailed(CacheableResource<ImShopMessage> arg0, SimpleMsg arg1) {
                if (callback != null) {
                    callback.onReceiveError(arg1.content());
                }
            }
        });
    }

    /**
     * Queries send groups for a shop, user, entry source and biz id as an ImSendGroupDo array. It
     * reports through GroupSendCallback instead of BusinessCardCallback, so failure arrives as a
     * bare onFailure() with no message text.
     */
    @Override
    public void sendLocationMessage(String shopid, String userid, String entrysource, String bizid,
            GroupSendCallback callback) {
        Shop_queryunitsBin BIN = new Shop_queryunitsBin();
        BIN.cacheType = CacheType.DISABLED;
        BIN.shopid = shopid;
        BIN.userid = userid;
        BIN.entrysource = entrysource;
        BIN.bizid = bizid;
        // The resource is typed by the element class ImSendGroupDo, although the reply is an
        // array, to match the type parameter of ArrayRequestHandler.
        CacheableResource<ImSendGroupDo> _resource = BIN.getRequest();
        ApiCacheManager.getInstance().getConfig().exec(_resource, new ArrayRequestHandler<ImSendGroupDo>() {
            @Override
            public void onRequestFinish(CacheableResource<ImSendGroupDo> arg0, ImSendGroupDo[] arg1) {
                if (callback != null) {
                    callback.onSuccess(arg1);
                }
            }

            @Override
            public void onRequestFailed(CacheableResource<ImSendGroupDo> arg0, SimpleMsg arg1) {
                if (callback != null) {
                    callback.onFailure();
                }
            }
        });
    }

    /**
     * Loads an IMChatUnitDO for an IM shop and user pair; clientType is a String here, unlike the
     * int taken by sendCommand.
     */
    @Override
    public void sendLinkMessage(String imShopId, String imUserId, String clientType, BusinessCardCallback callback) {
        ChaticonloadBin BIN = new ChaticonloadBin();
        BIN.imShopId = imShopId;
        BIN.imUserId = imUserId;
        BIN.clientType = clientType;
        BIN.cacheType = CacheType.DISABLED;
        ApiCacheManager.getInstance().getConfig().exec(BIN.getRequest(), new ModelRequestCallback<IMChatUnitDO>() {
            @Override
            public void onRequestFinish(CacheableResource<IMChatUnitDO> arg0, IMChatUnitDO arg1) {
                // Delivered only when the unit is non-null, and a null SimpleMsg is likewise
                // skipped on failure.
                if (callback != null && arg1 != null) {
                    callback.onReceive(arg1);
                }
            }

            @Override
            public void onRequestFailed(CacheableResource<IMChatUnitDO> arg0, SimpleMsg arg1) {
                if (callback != null && arg1 != null) {
                    callback.onReceiveError(arg1.content());
                }
            }
        });

    }

    /**
     * Fetches the chat group types as a ChatGroupTypeDTO array; the bin carries no query fields.
     */
    @Override
    public void cancelSending(BusinessCardCallback callback) {
        ShopchatgrouptypeBin BIN = new ShopchatgrouptypeBin();
        BIN.cacheType = CacheType.DISABLED;
        CacheableResource<ChatGroupTypeDTO> _resource = BIN.getRequest();
        ApiCacheManager.getInstance().getConfig().exec(_resource, new ArrayRequestHandler<ChatGroupTypeDTO>() {
            @Override
            public void onRequestFinish(CacheableResource<ChatGroupTypeDTO> arg0, ChatGroupTypeDTO[] arg1) {
                if (callback != null) {
                    callback.onReceive(arg1);
                }
            }

            @Override
            public void onRequestFailed(CacheableResource<ChatGroupTypeDTO> arg0, SimpleMsg arg1) {
                if (callback != null) {
                    callback.onReceiveError(arg1.content());
                }
            }
        });
    }

    /**
     * Updates the robot auto-reply status for a merchant and client id pair, the same pair of ids
     * that markRead queries; status is sent as given.
     */
    @Override
    public void sendFileMessage(String immerchantid, String imclientid, int status, BusinessCardCallback callback) {
        ReplyrobotstatusupdateBin BIN = new ReplyrobotstatusupdateBin();
        BIN.immerchantid = immerchantid;
        BIN.imclientid = imclientid;
        BIN.status = status;
        BIN.cacheType = CacheType.DISABLED;
        ApiCacheManager.getInstance()
                .getConfig()
                .exec(BIN.getRequest(), new ModelRequestCallback<ImNativeOperateResponse>() {
                    @Override
                    public void onRequestFinish(CacheableResource<ImNativeOperateResponse> arg0,
                            ImNativeOperateResponse arg1) {
                        // The ImNativeOperateResponse is forwarded only when non-null, so a null
                        // body leaves the caller without any callback.
                        if (callback != null && arg1 != null) {
                            callback.onReceive(arg1);
                        }
                    }

                    @Override
                    public void onRequestFailed(CacheableResource<ImNativeOperateResponse> arg0, SimpleMsg arg1) {
                        if (callback != null && arg1 != null) {
                            callback.onReceiveError(arg1.content());
                        }
                    }
                });
    }

    /**
     * Sends a chat status change and returns nothing to the caller directly; the int status is
     * written to the bin's chattype field.
     */
    @Override
    public void updateChatStatus(String shopid, String userid, int status) {
        Shop_updatechatstatusBin BIN = new Shop_updatechatstatusBin();
        BIN.cacheType = CacheType.DISABLED;
        // 商户id
        BIN.shopid = shopid;
        // 用户id
        BIN.userid = userid;
        BIN.chattype = status;
        // The SimpleMsg reply is ignored in both branches; only the completion of the request
        // matters here.
        ApiCacheManager.getInstance().getConfig().exec(BIN.getRequest(), new ModelRequestCallback<SimpleMsg>() {
            @Override
            public void onRequestFinish(CacheableResource<SimpleMsg> arg0, SimpleMsg arg1) {
                //刷新消息
                BusinessCardCallback businessCardCallback = ApiCacheManager.getInstance().getDataSource();
                // The refresh target is the callback that ApiCacheManager returns from
                // getDataSource(), looked up when the request completes rather than when it was
                // sent; if none is set, no refresh happens.
                if (businessCardCallback != null) {
                    resendMessage(businessCardCallback);
                }
            }

            @Override
            public void onRequestFailed(CacheableResource<SimpleMsg> arg0, SimpleMsg arg1) {
                //刷新消息
                BusinessCardCallback businessCardCallback = ApiCacheManager.getInstance().getDataSource();
                // The failure branch refreshes too, so the chat brief is reloaded through
                // resendMessage whether or not the status change succeeded.
                if (businessCardCallback != null) {
                    resendMessage(businessCardCallback);
                }
            }
        });
    }

    /**
     * Fetches an ImUserInfoDO for one shop and user pair through GetBin, forwarding it only when
     * non-null.
     */
    @Override
    public void sendEmoji(String shopid, String userid, BusinessCardCallback callback) {
        GetBin BIN = new GetBin();
        BIN.shopid = shopid;
        BIN.userid = userid;
        BIN.cacheType = CacheType.DISABLED;
        ApiCacheManager.getInstance().getConfig().exec(BIN.getRequest(), new ModelRequestCallback<ImUserInfoDO>() {
            @Override
            public void onRequestFinish(CacheableResource<ImUserInfoDO> arg0, ImUserInfoDO arg1) {
                if (callback != null && arg1 != null) {
                    callback.onReceive(arg1);
                }
            }

            @Override
            public void onRequestFailed(CacheableResource<ImUserInfoDO> arg0, SimpleMsg arg1) {
                if (callback != null && arg1 != null) {
                    callback.onReceiveError(arg1.content());
                }
            }
        });
    }

    /**
     * Loads the shop's BusinessCardDO for shopid; a null result is still passed to onReceive.
     */
    @Override
    public void queryMessage(String shopid, BusinessCardCallback callback) {
        Shop_businesscardBin BIN = new Shop_businesscardBin();
        BIN.shopid = shopid;
        BIN.cacheType = CacheType.DISABLED;
        CacheableResource<BusinessCardDO> _resource = BIN.getRequest();
        ApiCacheManager.getInstance().getConfig().exec(_resource, new ModelRequestCallback<BusinessCardDO>() {
            @Override
            public void onRequestFinish(CacheableResource<BusinessCardDO> arg0, BusinessCardDO arg1) {
                if (callback != null) {
                    callback.onReceive(arg1);
                }
            }

            @Override
            public void onRequestFailed(CacheableResource<BusinessCardDO> arg0, SimpleMsg arg1) {
                if (callback != null) {
                    callback.onReceiveError(arg1.content());
                }
            }
        });
    }

    /**
     * Pages a shop's chat group list filtered by chatgrouptype; limit and offset are copied to the
     * bin unchanged, and the items arrive as a ShopChatGroupItemDo array.
     */
    @Override
    public void sendRedPacket(int chatgrouptype, int limit, int offset, BusinessCardCallback callback) {
        QueryshopchatgrouplistBin BIN = new QueryshopchatgrouplistBin();
        BIN.limit = limit;
        BIN.offset = offset;
        BIN.chatgrouptype = chatgrouptype;
        BIN.cacheType = CacheType.DISABLED;
        ApiCacheManager.getInstance().getConfig().exec(BIN.getRequest(), new ArrayRequestHandler<ShopChatGroupItemDo>() {
            @Override
            public void onRequestFinish(CacheableResource<ShopChatGroupItemDo> arg0, ShopChatGroupItemDo[] arg1) {
                if (callback != null) {
                    callback.onReceive(arg1);
                }
            }

            @Override
            public void onRequestFailed(CacheableResource<ShopChatGroupItemDo> arg0, SimpleMsg arg1) {
                if (callback != null) {
                    callback.onReceiveError(arg1.content());
                }
            }
        });
    }

    /**
     * Records a guess-you-like click. The parameters come as userid then shopid, the reverse of
     * forwardMessage and sendEmoji, and since both are String, swapped arguments compile without
     * error.
     */
    @Override
    public void sendVideoMessage(String userid, String shopid, int type, BusinessCardCallback callback) {
        GuessclickBin BIN = new GuessclickBin();
        BIN.shopid = shopid;
        BIN.userid = userid;
        BIN.type = type;
        BIN.cacheType = CacheType.DISABLED;
        ApiCacheManager.getInstance()
                .getConfig()
                .exec(BIN.getRequest(), new ModelRequestCallback<ImCommonResponseDO>() {
                    @Override
                    public void onRequestFinish(CacheableResource<ImCommonResponseDO> arg0, ImCommonResponseDO arg1) {
                        if (callback != null && arg1 != null) {
                            callback.onReceive(arg1);
                        }
                    }

                    @Override
                    public void onRequestFailed(CacheableResource<ImCommonResponseDO> arg0, SimpleMsg arg1) {
                    }
                });
    }

    /**
     * Deletes the quick reply whose id is groupId; quickreplyid is the same int key that
     * sendTemplateMessage uses to update a quick reply.
     */
    @Override
    public void sendSystemMessage(int groupId, BusinessCardCallback callback) {
        Shop_quickreply_deleteBin BIN = new Shop_quickreply_deleteBin();
        BIN.cacheType = CacheType.DISABLED;
        BIN.quickreplyid = groupId;
        CacheableResource<QuickReplyOperateResultDo> _resource = BIN.getRequest();
        ApiCacheManager.getInstance()
                .getConfig()
                .exec(_resource, new ModelRequestCallback<QuickReplyOperateResultDo>() {
                    @Override
                    public void onRequestFinish(CacheableResource<QuickReplyOperateResultDo> arg0,
                            QuickReplyOperateResultDo arg1) {
                        if (callback != null) {
                            callback.onReceive(arg1);
                        }
                    }

                    @Override
                    public void onRequestFailed(CacheableResource<QuickReplyOperateResultDo> arg0, SimpleMsg arg1) {
                        if (callback != null) {
                            callback.onReceiveError(arg1.content());
                        }
                    }
                });
    }

    /**
     * Builds no request: the call goes straight to chatMessage.sendPull, and the callback is
     * handed to the session as given.
     */
    @Override
    public void sendMessage(ChatSession chatMessage, ReceiveCallBackWithStatus callback) {
        chatMessage.sendPull(callback);
    }

    /**
     * Also a plain delegation: the message sends itself with the given listener, and nothing here
     * touches ApiCacheManager.
     */
    @Override
    public void loadHistory(ChatMessage message, MessageSendListener diaposticChatMessageListener) {
        message.sendMessage(diaposticChatMessageListener);
    }
}
