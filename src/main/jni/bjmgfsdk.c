/*
 * libbjmgfsdk: the GameFriend SDK's native core.
 * Keeps the SDK's store, checks names, passwords and patterns, talks to the GF server
 * (GET http://<server>/gf/<cmd>?k=v&..., reply text/plain "key=value" lines) and queues each result
 * as a notification (cmd, success, content, msg) that nativeProcessAllNotifications hands to
 * DispatchHelper.sendNotification.
 */
#include <jni.h>
#include <ctype.h>
#include <netdb.h>
#include <pthread.h>
#include <regex.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <strings.h>
#include <sys/socket.h>
#include <unistd.h>

#define ACCOUNT_REGEX "^\\w*[a-zA-Z]{1}\\w*$"
#define PASSWORD_REGEX "[a-zA-Z0-9_]"
#define EMAIL_REGEX "^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$"
#define SAVE_FILE "bjmgfsdk.dat"

/* One store field per BJMGFCommon getter/setter pair; its protocol key is the name in lower case. */
#define FIELDS(X) X(UUID) X(Passport) X(Password) X(Email) X(AppID) X(PlatformID) X(Version) X(Mobile) \
	X(Mac) X(Device) X(Model) X(ForceUpdate) X(VerifyCode) X(Cmd) X(Token) X(MobileKey) X(ForceUpdateUri) \
	X(Apporderno) X(Money) X(Amount) X(Payuserid) X(Userid) X(Ext) X(Sendurl) X(RechargeUrl) X(Channel) \
	X(Goodsname) X(LoginStatus)

#define ENUM(name) F_##name,
enum { FIELDS(ENUM) FIELD_COUNT };
#define NAME(name) #name,
static const char *field_names[] = { FIELDS(NAME) };

static char *store[FIELD_COUNT];
static char server[256];
static char save_path[1024];
static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;

struct notification {
	char *cmd, *success, *content, *msg;
	struct notification *next;
};
static struct notification *queue_head, *queue_tail;

static const char *get(int field)
{
	return store[field] ? store[field] : "";
}

static void put(int field, const char *value)
{
	free(store[field]);
	store[field] = strdup(value ? value : "");
}

static int field_by_key(const char *key)
{
	for (int i = 0; i < FIELD_COUNT; i++)
		if (strcasecmp(field_names[i], key) == 0)
			return i;
	return -1;
}

/* ---- store saved across starts: uuid, passport, token, userid ---- */

static const int saved_fields[] = { F_UUID, F_Passport, F_Token, F_Userid };
#define SAVED_COUNT ((int) (sizeof(saved_fields) / sizeof(saved_fields[0])))

static void save_store(void)
{
	if (!save_path[0])
		return;
	FILE *file = fopen(save_path, "w");
	if (!file)
		return;
	for (int i = 0; i < SAVED_COUNT; i++)
		fprintf(file, "%s=%s\n", field_names[saved_fields[i]], get(saved_fields[i]));
	fclose(file);
}

static void load_store(void)
{
	FILE *file = fopen(save_path, "r");
	if (!file)
		return;
	char line[1024];
	while (fgets(line, sizeof(line), file)) {
		line[strcspn(line, "\r\n")] = 0;
		char *eq = strchr(line, '=');
		if (!eq)
			continue;
		*eq = 0;
		int field = field_by_key(line);
		if (field >= 0)
			put(field, eq + 1);
	}
	fclose(file);
}

static int is_saved(int field)
{
	for (int i = 0; i < SAVED_COUNT; i++)
		if (saved_fields[i] == field)
			return 1;
	return 0;
}

/* ---- notifications ---- */

static void enqueue(const char *cmd, const char *success, const char *content, const char *msg)
{
	struct notification *n = calloc(1, sizeof(*n));
	n->cmd = strdup(cmd);
	n->success = strdup(success);
	n->content = strdup(content);
	n->msg = strdup(msg);
	pthread_mutex_lock(&lock);
	if (queue_tail)
		queue_tail->next = n;
	else
		queue_head = n;
	queue_tail = n;
	pthread_mutex_unlock(&lock);
}

/* ---- text helpers ---- */

static void append(char **buf, size_t *len, size_t *cap, const char *data, size_t n)
{
	if (*len + n + 1 > *cap) {
		*cap = (*len + n + 1) * 2;
		*buf = realloc(*buf, *cap);
	}
	memcpy(*buf + *len, data, n);
	*len += n;
	(*buf)[*len] = 0;
}

static void append_encoded(char **buf, size_t *len, size_t *cap, const char *value)
{
	for (const unsigned char *p = (const unsigned char *) value; *p; p++) {
		if (isalnum(*p) || strchr("-_.~", *p)) {
			append(buf, len, cap, (const char *) p, 1);
		} else {
			char hex[4];
			snprintf(hex, sizeof(hex), "%%%02X", *p);
			append(buf, len, cap, hex, 3);
		}
	}
}

/* "k1=v1&k2=v2..." from the named store fields, URL-encoded */
static char *query(const int *fields, int count)
{
	char *buf = NULL;
	size_t len = 0, cap = 0;
	append(&buf, &len, &cap, "", 0);
	for (int i = 0; i < count; i++) {
		if (i > 0)
			append(&buf, &len, &cap, "&", 1);
		char key[32];
		snprintf(key, sizeof(key), "%s", field_names[fields[i]]);
		for (char *k = key; *k; k++)
			*k = tolower((unsigned char) *k);
		append(&buf, &len, &cap, key, strlen(key));
		append(&buf, &len, &cap, "=", 1);
		append_encoded(&buf, &len, &cap, get(fields[i]));
	}
	return buf;
}

static size_t utf8_length(const char *s)
{
	size_t n = 0;
	for (; *s; s++)
		if ((*s & 0xC0) != 0x80)
			n++;
	return n;
}

static int matches(const char *content, const char *pattern)
{
	regex_t regex;
	if (regcomp(&regex, pattern, REG_EXTENDED | REG_NOSUB) != 0)
		return 0;
	int found = regexec(&regex, content, 0, NULL, 0) == 0;
	regfree(&regex);
	return found;
}

/* ---- HTTP ---- */

/* GET http://<server><path>; returns the body (malloc'd) or NULL when the server cannot be reached */
static char *http_get(const char *path)
{
	char host[256], port[16] = "80";
	pthread_mutex_lock(&lock);
	snprintf(host, sizeof(host), "%s", server);
	pthread_mutex_unlock(&lock);
	if (!host[0])
		return NULL;
	char *colon = strrchr(host, ':');
	if (colon) {
		snprintf(port, sizeof(port), "%s", colon + 1);
		*colon = 0;
	}
	struct addrinfo hints = { .ai_family = AF_UNSPEC, .ai_socktype = SOCK_STREAM }, *addrs;
	if (getaddrinfo(host, port, &hints, &addrs) != 0)
		return NULL;
	int fd = -1;
	for (struct addrinfo *a = addrs; a; a = a->ai_next) {
		fd = socket(a->ai_family, a->ai_socktype, a->ai_protocol);
		if (fd >= 0 && connect(fd, a->ai_addr, a->ai_addrlen) == 0)
			break;
		if (fd >= 0)
			close(fd);
		fd = -1;
	}
	freeaddrinfo(addrs);
	if (fd < 0)
		return NULL;
	char *request = NULL;
	size_t len = 0, cap = 0;
	append(&request, &len, &cap, "GET ", 4);
	append(&request, &len, &cap, path, strlen(path));
	append(&request, &len, &cap, " HTTP/1.0\r\nHost: ", 17);
	append(&request, &len, &cap, host, strlen(host));
	append(&request, &len, &cap, "\r\nConnection: close\r\n\r\n", 23);
	int sent = send(fd, request, len, 0) == (ssize_t) len;
	free(request);
	char *response = NULL, chunk[4096];
	size_t rlen = 0, rcap = 0;
	ssize_t n;
	append(&response, &rlen, &rcap, "", 0);
	while (sent && (n = recv(fd, chunk, sizeof(chunk), 0)) > 0)
		append(&response, &rlen, &rcap, chunk, n);
	close(fd);
	char *body = strstr(response, "\r\n\r\n");
	if (!sent || strncmp(response, "HTTP/1.", 7) != 0 || strncmp(response + 8, " 200", 4) != 0 || !body) {
		free(response);
		return NULL;
	}
	char *result = strdup(body + 4);
	free(response);
	return result;
}

/* Sends one request and queues its result; reply fields that are store fields go into the store. */
static void request(const char *cmd, const int *fields, int count)
{
	pthread_mutex_lock(&lock);
	char *params = query(fields, count);
	pthread_mutex_unlock(&lock);
	char *path = malloc(strlen(cmd) + strlen(params) + 8);
	sprintf(path, "/gf/%s?%s", cmd, params);
	free(params);
	char *body = http_get(path);
	free(path);
	if (!body) {
		enqueue(cmd, "0", "", "network exception");
		return;
	}
	const char *success = "0", *content = "", *msg = "";
	int changed = 0;
	for (char *line = strtok(body, "\r\n"); line; line = strtok(NULL, "\r\n")) {
		char *eq = strchr(line, '=');
		if (!eq)
			continue;
		*eq = 0;
		char *value = eq + 1;
		if (strcmp(line, "success") == 0) {
			success = value;
		} else if (strcmp(line, "content") == 0) {
			content = value;
		} else if (strcmp(line, "msg") == 0) {
			msg = value;
		} else {
			int field = field_by_key(line);
			if (field >= 0) {
				pthread_mutex_lock(&lock);
				changed |= is_saved(field) && strcmp(get(field), value) != 0;
				put(field, value);
				pthread_mutex_unlock(&lock);
			}
		}
	}
	if (changed) {
		pthread_mutex_lock(&lock);
		save_store();
		pthread_mutex_unlock(&lock);
	}
	enqueue(cmd, success, content, msg);
	free(body);
}

#define REQUEST(cmd, ...) do { \
	static const int fields[] = { __VA_ARGS__ }; \
	request(cmd, fields, sizeof(fields) / sizeof(fields[0])); \
} while (0)

/* ---- BJMGFCommon ---- */

static jstring get_field(JNIEnv *env, int field)
{
	pthread_mutex_lock(&lock);
	jstring value = (*env)->NewStringUTF(env, get(field));
	pthread_mutex_unlock(&lock);
	return value;
}

static void set_field(JNIEnv *env, int field, jstring value)
{
	const char *chars = value ? (*env)->GetStringUTFChars(env, value, NULL) : NULL;
	pthread_mutex_lock(&lock);
	put(field, chars);
	pthread_mutex_unlock(&lock);
	if (chars)
		(*env)->ReleaseStringUTFChars(env, value, chars);
}

#define ACCESSORS(name) \
JNIEXPORT jstring JNICALL Java_org_zaltador_BJMGFCommon_nativeGet##name(JNIEnv *env, jclass cls) \
{ \
	return get_field(env, F_##name); \
} \
JNIEXPORT void JNICALL Java_org_zaltador_BJMGFCommon_nativeSet##name(JNIEnv *env, jclass cls, jstring value) \
{ \
	set_field(env, F_##name, value); \
}
FIELDS(ACCESSORS)

static char *utf(JNIEnv *env, jstring value)
{
	if (!value)
		return NULL;
	const char *chars = (*env)->GetStringUTFChars(env, value, NULL);
	char *copy = strdup(chars);
	(*env)->ReleaseStringUTFChars(env, value, chars);
	return copy;
}

JNIEXPORT jboolean JNICALL Java_org_zaltador_BJMGFCommon_nativeValidPattern(JNIEnv *env, jclass cls,
		jstring content, jstring pattern)
{
	char *c = utf(env, content), *p = utf(env, pattern);
	jboolean valid = c && p && matches(c, p);
	free(c);
	free(p);
	return valid;
}

JNIEXPORT jboolean JNICALL Java_org_zaltador_BJMGFCommon_nativeValidEmail(JNIEnv *env, jclass cls, jstring email)
{
	char *e = utf(env, email);
	jboolean valid = e && matches(e, EMAIL_REGEX);
	free(e);
	return valid;
}

/* the account dialogs' rule: 4-20 long and not matching ACCOUNT_REGEX */
JNIEXPORT jboolean JNICALL Java_org_zaltador_BJMGFCommon_nativeValidPassport(JNIEnv *env, jclass cls,
		jstring passport)
{
	char *p = utf(env, passport);
	jboolean valid = p && utf8_length(p) >= 4 && utf8_length(p) <= 20 && !matches(p, ACCOUNT_REGEX);
	free(p);
	return valid;
}

/* the account dialogs' rule: 6-20 long with a letter, digit or underscore */
JNIEXPORT jboolean JNICALL Java_org_zaltador_BJMGFCommon_nativeValidPassword(JNIEnv *env, jclass cls,
		jstring password)
{
	char *p = utf(env, password);
	jboolean valid = p && utf8_length(p) >= 6 && utf8_length(p) <= 20 && matches(p, PASSWORD_REGEX);
	free(p);
	return valid;
}

/* ---- BJMFoundationHelpler ---- */

JNIEXPORT void JNICALL Java_org_zaltador_foundation_BJMFoundationHelpler_nativeSetContext(JNIEnv *env, jclass cls,
		jobject context)
{
	jclass contextClass = (*env)->GetObjectClass(env, context);
	jmethodID getFilesDir = (*env)->GetMethodID(env, contextClass, "getFilesDir", "()Ljava/io/File;");
	jobject dir = (*env)->CallObjectMethod(env, context, getFilesDir);
	jclass fileClass = (*env)->FindClass(env, "java/io/File");
	jmethodID getPath = (*env)->GetMethodID(env, fileClass, "getAbsolutePath", "()Ljava/lang/String;");
	char *path = utf(env, (jstring) (*env)->CallObjectMethod(env, dir, getPath));
	pthread_mutex_lock(&lock);
	snprintf(save_path, sizeof(save_path), "%s/%s", path, SAVE_FILE);
	load_store();
	pthread_mutex_unlock(&lock);
	free(path);
}

/* ---- GFHelpler ---- */

JNIEXPORT void JNICALL Java_org_zaltador_gamefriendsdk_app_utils_GFHelpler_nativeSetupServer(JNIEnv *env, jclass cls,
		jstring appId)
{
	jclass system = (*env)->FindClass(env, "java/lang/System");
	jmethodID getProperty = (*env)->GetStaticMethodID(env, system, "getProperty", "(Ljava/lang/String;)Ljava/lang/String;");
	char *address = utf(env, (jstring) (*env)->CallStaticObjectMethod(env, system, getProperty,
			(*env)->NewStringUTF(env, "bjmgf.server")));
	set_field(env, F_AppID, appId);
	pthread_mutex_lock(&lock);
	snprintf(server, sizeof(server), "%s", address && address[0] ? address : "localhost:8090");
	pthread_mutex_unlock(&lock);
	free(address);
}

JNIEXPORT void JNICALL Java_org_zaltador_gamefriendsdk_app_utils_GFHelpler_nativeCloseServer(JNIEnv *env, jclass cls)
{
	pthread_mutex_lock(&lock);
	server[0] = 0;
	pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL Java_org_zaltador_gamefriendsdk_app_utils_GFHelpler_nativeInitSDK(JNIEnv *env, jclass cls)
{
	REQUEST("init", F_AppID, F_UUID, F_Channel);
}

JNIEXPORT void JNICALL Java_org_zaltador_gamefriendsdk_app_utils_GFHelpler_nativeAppCheckSDK(JNIEnv *env, jclass cls)
{
	REQUEST("appcheck", F_AppID);
}

JNIEXPORT void JNICALL Java_org_zaltador_gamefriendsdk_app_utils_GFHelpler_nativeRegisterSDK(JNIEnv *env, jclass cls)
{
	REQUEST("register", F_AppID, F_UUID, F_Passport, F_Password);
}

JNIEXPORT void JNICALL Java_org_zaltador_gamefriendsdk_app_utils_GFHelpler_nativeSendInfoSDK(JNIEnv *env, jclass cls)
{
	REQUEST("sendinfo", F_AppID, F_UUID);
}

JNIEXPORT void JNICALL Java_org_zaltador_gamefriendsdk_app_utils_GFHelpler_nativeOnekeyCheckSDK(JNIEnv *env, jclass cls)
{
	REQUEST("onekeycheck", F_AppID, F_UUID, F_VerifyCode);
}

JNIEXPORT void JNICALL Java_org_zaltador_gamefriendsdk_app_utils_GFHelpler_nativeReceiveCheckCodeSDK(JNIEnv *env,
		jclass cls)
{
	REQUEST("receivecheckcode", F_AppID, F_Mobile, F_Cmd);
}

JNIEXPORT void JNICALL Java_org_zaltador_gamefriendsdk_app_utils_GFHelpler_nativeMobileRegCheckSDK(JNIEnv *env,
		jclass cls)
{
	REQUEST("mobileregcheck", F_AppID, F_UUID, F_Mobile, F_VerifyCode, F_Password);
}

JNIEXPORT void JNICALL Java_org_zaltador_gamefriendsdk_app_utils_GFHelpler_nativeLoginSDK(JNIEnv *env, jclass cls)
{
	REQUEST("login", F_AppID, F_UUID, F_Passport, F_Password);
}

JNIEXPORT void JNICALL Java_org_zaltador_gamefriendsdk_app_utils_GFHelpler_nativeAutoLoginSDK(JNIEnv *env, jclass cls)
{
	REQUEST("autologin", F_AppID, F_UUID, F_Token);
}

JNIEXPORT void JNICALL Java_org_zaltador_gamefriendsdk_app_utils_GFHelpler_nativeMobileFindPwdSDK(JNIEnv *env,
		jclass cls)
{
	REQUEST("mobilefindpwd", F_AppID, F_Passport);
}

JNIEXPORT void JNICALL Java_org_zaltador_gamefriendsdk_app_utils_GFHelpler_nativeMobileResetPwdSDK(JNIEnv *env,
		jclass cls)
{
	REQUEST("mobileresetpwd", F_AppID, F_Passport, F_VerifyCode, F_Password);
}

JNIEXPORT void JNICALL Java_org_zaltador_gamefriendsdk_app_utils_GFHelpler_nativeLogoutSDK(JNIEnv *env, jclass cls)
{
	REQUEST("logout", F_AppID, F_Token);
}

/* sends nothing: the pay page's address with the order, token, userid and appid */
JNIEXPORT void JNICALL Java_org_zaltador_gamefriendsdk_app_utils_GFHelpler_nativeRechargeSDK(JNIEnv *env, jclass cls)
{
	static const int fields[] = { F_Apporderno, F_Money, F_Amount, F_Payuserid, F_Ext, F_Sendurl, F_Goodsname,
			F_Token, F_Userid, F_AppID };
	pthread_mutex_lock(&lock);
	char *params = query(fields, sizeof(fields) / sizeof(fields[0]));
	char *url = malloc(strlen(server) + strlen(params) + 32);
	sprintf(url, "http://%s/gf/recharge?%s", server, params);
	put(F_RechargeUrl, url);
	pthread_mutex_unlock(&lock);
	free(params);
	free(url);
}

JNIEXPORT void JNICALL Java_org_zaltador_gamefriendsdk_app_utils_GFHelpler_nativeProcessAllNotifications(JNIEnv *env,
		jclass cls)
{
	jclass dispatch = (*env)->FindClass(env, "org/zaltador/gamefriendsdk/app/utils/DispatchHelper");
	jmethodID send = (*env)->GetStaticMethodID(env, dispatch, "sendNotification",
			"(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V");
	for (;;) {
		pthread_mutex_lock(&lock);
		struct notification *n = queue_head;
		if (n) {
			queue_head = n->next;
			if (!queue_head)
				queue_tail = NULL;
		}
		pthread_mutex_unlock(&lock);
		if (!n)
			break;
		jstring args[] = { (*env)->NewStringUTF(env, n->cmd), (*env)->NewStringUTF(env, n->success),
				(*env)->NewStringUTF(env, n->content), (*env)->NewStringUTF(env, n->msg) };
		(*env)->CallStaticVoidMethod(env, dispatch, send, args[0], args[1], args[2], args[3]);
		for (int i = 0; i < 4; i++)
			(*env)->DeleteLocalRef(env, args[i]);
		free(n->cmd);
		free(n->success);
		free(n->content);
		free(n->msg);
		free(n);
		if ((*env)->ExceptionCheck(env))
			break;
	}
}
